package app.listeners2;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoPlayActivity;

public class VideoPlayHideViewRunnable implements Runnable {
    public final VideoPlayActivity activity;

    public VideoPlayHideViewRunnable(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    /**
     * Hides iv_pause with View.GONE, so it also gives up its layout space.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.activity.iv_pause.setVisibility(View.GONE);
    }
}
