/*
 * Opens a saved video in ShareActivity, passing its path and a flag that marks the launch as
 * coming from the video list.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.ShareActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class VideoOpenClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoOpenClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ShareActivity.class);
        intent.putExtra("isFromVideoCreation", true);
        intent.putExtra("path", adapter.paths.get(position));
        adapter.context.startActivity(intent);
        // Every third row counted from the top (positions 0, 3, 6 and so on) also shows an
        // interstitial ad after the activity is started.
        if (position % 3 == 0) {
            VideoMakerApplication.showInterstitialAd();
        }
    }
}
