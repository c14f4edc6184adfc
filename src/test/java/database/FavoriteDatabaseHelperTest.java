package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.DownloadClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/** Favourites and downloaded templates are stored through the helper's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteDatabaseHelperTest {
    @After
    public void release() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void favouriteIsStoredAndDeletedByNameAndDownloadIsRecorded() throws Exception {
        FavoriteDatabaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), FavoriteDatabaseHelper.class);
        Dao<VideoListClass, Integer> favourites = helper.getVideoListDao();
        VideoListClass video = new VideoListClass();
        video.setId(7);
        video.setName("Hearts");
        video.setThumb_image("http://127.0.0.1:8765/effects/thumbs/Hearts.jpg");
        favourites.create(video);
        VideoListClass stored = favourites.queryForAll().get(0);
        assertEquals(7, stored.getId());
        assertEquals("Hearts", stored.getName());
        assertEquals(video.getThumb_image(), stored.getThumb_image());

        // As FavoriteClickListener removes a favourite
        DeleteBuilder<VideoListClass, Integer> delete = favourites.deleteBuilder();
        delete.where().eq("name", "Hearts");
        delete.delete();
        assertTrue(favourites.queryForAll().isEmpty());

        DownloadClass download = new DownloadClass();
        download.setName("Hearts");
        helper.getDownloadDao().create(download);
        assertEquals("Hearts", helper.getDownloadDao().queryForAll().get(0).getName());
    }
}
