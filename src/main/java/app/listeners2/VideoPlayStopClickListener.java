package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.coolerfall.download.DownloadManager;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoPlayActivity;

/**
 * Cancels an in-progress download in VideoPlayActivity and closes its progress dialog.
 */
public class VideoPlayStopClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public VideoPlayStopClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VideoPlayActivity videoPlayActivity = this.activity;
        // isDownloading is cleared first, before the downloader or dialog is touched. Other code
        // that checks it then sees the download as stopped even if downloader is null.
        videoPlayActivity.isDownloading = false;
        DownloadManager downloader = videoPlayActivity.downloader;
        if (downloader != null) {
            // mark the running request with this id as cancelled
            downloader.cancel(videoPlayActivity.downloadId);
        }
        // The dialog is dismissed whether or not a downloader existed. A null or already hidden
        // dialog is skipped, so repeated taps do nothing.
        Dialog dialog = this.activity.downloadDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.downloadDialog.dismiss();
        }
    }
}
