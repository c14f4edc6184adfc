package database;

import android.content.Context;
import android.database.SQLException;

import j.j.a.a.e.b;
import j.j.a.b.e;
import j.j.a.b.f_2;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.DownloadClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/*
 *  Helper Class
 */
public class FavoriteDatabaseHelper extends b {

    public e<DownloadClass, Integer> downloadDao = null;

    public e<VideoListClass, Integer> videoListDao = null;

    public FavoriteDatabaseHelper(Context context) {
        // Database file name and schema version 1.
        super(context, "effectfavorite.db", null, 1);

    }

    public e<DownloadClass, Integer> getDownloadDao() throws SQLException, java.sql.SQLException {
        // Built on first call and cached until close().
        if (downloadDao == null) {
            downloadDao = f_2.b(a(), DownloadClass.class);
        }
        return downloadDao;
    }

    public e<VideoListClass, Integer> getVideoListDao() throws SQLException, java.sql.SQLException {
        // Built on first call and cached until close().
        if (videoListDao == null) {
            videoListDao = f_2.b(a(), VideoListClass.class);
        }
        return videoListDao;
    }

    @Override
    public void close() {
        // Cached DAOs are dropped before closing so the getters rebuild them on the next use.
        videoListDao = null;
        downloadDao = null;
        super.close();
    }
}
