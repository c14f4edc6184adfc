/*
 * Toggles a video's favorite state when its heart is tapped, using the position and holder
 * captured at bind time. A stored favorite, matched by name through the adapter's isFavorite, is
 * deleted and the heart is shown empty. When the adapter's removable flag is set, the item also
 * leaves the adapter's list. A non-favorite plays the heart animation, shows the filled heart and
 * is stored through insertFavorite.
 */
package app.adapters;

import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

public class VideoListFavoriteClickListener implements View.OnClickListener {
    private final VideoListAdapter adapter;
    private final int position;
    private final VideoListAdapter.VideoViewHolder holder;
    public VideoListFavoriteClickListener(VideoListAdapter adapter, int position,VideoListAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.isFavorite(this.adapter.videos.get(this.position))) {
            this.holder.favoriteButton.setImageResource(R.drawable.ic_action_heart);
            this.holder.favoriteAnim.setVisibility(View.GONE);
            DeleteBuilder<VideoListClass, Integer> deletebuilder = null;
            VideoListClass video = this.adapter.videos.get(this.position);
            try {
                Dao<VideoListClass, Integer> videoDao = this.adapter.getDbHelper().getVideoListDao();
                List<VideoListClass> storedVideos = videoDao.queryForAll();
                // Each pass deletes every row whose name column equals the video's name. Any
                // failure is printed, and the heart stays empty.
                for (int i = 0; i < storedVideos.size(); i++) {
                    deletebuilder = videoDao.deleteBuilder();
                    deletebuilder.where().eq("name", video.getName());
                    deletebuilder.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.adapter.removable) {
                this.adapter.videos.remove(this.position);
                // A full refresh rebinds every row, so the listeners of later rows pick up their
                // shifted positions.
                this.adapter.notifyDataSetChanged();
                this.adapter.videos.size();
                return;
            }
            return;
        }
        this.holder.favoriteAnim.playAnimation();
        this.holder.favoriteAnim.setVisibility(View.VISIBLE);
        this.holder.favoriteButton.setImageResource(R.drawable.ic_action_heart_filled);
        try {
            this.adapter.insertFavorite(this.adapter.videos.get(this.position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
