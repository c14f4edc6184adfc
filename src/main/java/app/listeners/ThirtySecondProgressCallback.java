/*
 * Receives render progress and completion for a video and decides what follows. Progress appears
 * in progressText as an integer percentage. On completion with an empty musicPath, the dialog
 * closes and either a notification is posted, when activity.paused is set, or ShareActivity opens
 * with the file's path. Otherwise the file goes on to audio mixing and the dialog stays open.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import app.video.VideoProgressListener;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.ShareActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class ThirtySecondProgressCallback implements VideoProgressListener {
    public final CreateMagicalVideoActivity activity;
    public final TextView progressText;
    public final Dialog dialog;
    public final TextView statusText;

    public ThirtySecondProgressCallback(CreateMagicalVideoActivity activity, TextView progressText, Dialog dialog, TextView statusText) {
        this.activity = activity;
        this.progressText = progressText;
        this.dialog = dialog;
        this.statusText = statusText;
    }

    @Override
    public void onProgress(float progress) {
        // The cast drops the fraction without rounding: progress 37.8 is shown as "37%".
        progressText.setText((int)progress + "%");
    }

    @Override
    public void onComplete(File file) {
        // Without music the rendered file is final; otherwise the audio is added first
        if (activity.musicPath.equals("")) {
            dialog.dismiss();
            if (activity.paused) {
                CreateMagicalVideoActivity.showVideoCreatedNotification(activity, file);
            } else {
                activity.mediaPlayer.pause();
                Intent intent = new Intent(activity, ShareActivity.class);
                intent.putExtra("isFromVideoCreation", false);
                intent.putExtra("path", file.getAbsolutePath());
                activity.startActivity(intent);
                VideoMakerApplication.showInterstitialAd();
            }
            // Runs on both branches above, so the creation screen closes whether the file was
            // opened at once or announced by notification.
            activity.finish();
        } else {
            CreateMagicalVideoActivity.mixVideoAndAudio(activity, dialog, statusText, file);
        }
    }
}
