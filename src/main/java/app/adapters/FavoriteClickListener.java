/*
 * Toggles a video's favourite state from the heart button on its search row. The heart icon and
 * animation change at once, and the stored favourites are then changed through the adapter's
 * database helper. A video the adapter reports as favourite is removed; any other video is
 * inserted. Database errors are only printed, so the icon can disagree with what is stored.
 */
package app.adapters;

import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

public class FavoriteClickListener implements View.OnClickListener {
    public final SearchVideoAdapter adapter;
    public final VideoListClass video;
    public final SearchVideoAdapter.SearchViewHolder holder;

    public FavoriteClickListener(SearchVideoAdapter adapter, VideoListClass video, SearchVideoAdapter.SearchViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Removing: the heart goes back to its outline drawable and the animation is hidden before
        // the delete runs.
        if (this.adapter.isFavorite(this.video)) {
            this.holder.favoriteButton.setImageResource(R.drawable.ic_action_heart);
            this.holder.favoriteAnim.setVisibility(View.GONE);
            if (this.adapter == null) {
                throw null;
            } else {
                try {
                    Dao<VideoListClass, Integer> videoDao = this.adapter.getDbHelper().getVideoListDao();
                    List<VideoListClass> lst_video = videoDao.queryForAll();
                    // Each pass deletes the rows whose name column equals this video's name; if
                    // the table holds no rows, the loop body never runs.
                    for (int i = 0; i < lst_video.size(); i++) {
                        DeleteBuilder<VideoListClass, Integer> videoDelete = videoDao.deleteBuilder();
                        videoDelete.where().eq("name", this.video.getName());
                        videoDelete.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here keeps the removal path from falling into the insert below.
                return;
            }
        }
        this.holder.favoriteAnim.playAnimation();
        this.holder.favoriteAnim.setVisibility(View.VISIBLE);
        this.holder.favoriteButton.setImageResource(R.drawable.ic_action_heart_filled);
        try {
            this.adapter.insertFavorite(this.video);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
