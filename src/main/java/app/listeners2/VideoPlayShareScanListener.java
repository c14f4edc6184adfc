/*
 * After the media scanner finishes with a downloaded video, opens the share chooser for it. The
 * listener is tied to a VideoPlayActivity.VideoDownloadTask, whose activity supplies the context,
 * strings and package name.
 */
package app.listeners2;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoPlayActivity;

public class VideoPlayShareScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * The task's activity field is the only route to a Context here, so the activity must still be
     * usable when the scan completes.
     */
    public final VideoPlayActivity.VideoDownloadTask shareTask;

    @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
    public void onMediaScannerConnected() {
    }

    public VideoPlayShareScanListener(VideoPlayActivity.VideoDownloadTask videoDownloadTask) {
        this.shareTask = videoDownloadTask;
    }

    @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", this.shareTask.activity.getString(R.string.app_name) + " Create By Sample Apps Studio :  https://play.google.com/store/apps/details?id=" + this.shareTask.activity.getPackageName());
        this.shareTask.activity.startActivity(Intent.createChooser(intent, "Share Chingari Video Status"));
    }
}
