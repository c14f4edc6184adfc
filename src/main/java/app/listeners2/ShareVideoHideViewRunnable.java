package app.listeners2;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.ShareVideoActivity;

public class ShareVideoHideViewRunnable implements Runnable {
    public final ShareVideoActivity activity;

    public ShareVideoHideViewRunnable(ShareVideoActivity shareVideoActivity) {
        this.activity = shareVideoActivity;
    }

    /**
     * Hides pauseIcon with View.GONE, so it also gives up its layout space.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.activity.pauseIcon.setVisibility(View.GONE);
    }
}
