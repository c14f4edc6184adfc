/*
 * Handles a tap on a video thumbnail. When PhotoEditActivity.hasInternetCapability reports a
 * connection for the adapter's context, it forwards the view and the bound position to the
 * adapter's OnVideoItemListener. Otherwise it shows the no_internet message as a long toast and
 * forwards nothing.
 */
package app.adapters;

import android.view.View;
import android.widget.Toast;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.PhotoEditActivity;

public class VideoItemClickListener implements View.OnClickListener {
    private final VideoListAdapter adapter;
    private final int position;

    public VideoItemClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PhotoEditActivity.hasInternetCapability(this.adapter.context)) {
            this.adapter.listener.onItemClick(v, this.position);
            return;
        }
        Toast.makeText(this.adapter.context, R.string.no_internet, Toast.LENGTH_LONG).show();
    }
}
