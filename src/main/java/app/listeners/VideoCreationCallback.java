/*
 * Handles the events of a run started through the bravobit FFmpeg library and reports them on
 * statusText inside the given dialog. onStart shows the adding-audio message. On success,
 * outputFile is either announced by notification or opened in ShareActivity, and then the activity
 * and the dialog both close. On failure the activity and dialog stay open and show a failure
 * message. onProgress and onFinish change nothing on screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import java.io.File;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.ShareActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class VideoCreationCallback extends ExecuteBinaryResponseHandler {
    public final File outputFile;
    public final Dialog dialog;
    public final TextView statusText;
    public final CreateMagicalVideoActivity activity;

    public VideoCreationCallback(CreateMagicalVideoActivity activity, File outputFile, Dialog dialog, TextView statusText) {
        this.activity = activity;
        this.outputFile = outputFile;
        this.dialog = dialog;
        this.statusText = statusText;
    }

    @Override
    public void onFailure(String message) {
        new StringBuilder().append("onFailure: ").append(message).toString();
        // On this path the dialog stays to show the failure and is made cancelable; the activity stays open.
        statusText.setText(R.string.failed_to_create_video);
        dialog.setCancelable(true);
    }

    @Override
    public void onProgress(String message) {
        new StringBuilder().append("onProgress: ").append(message).toString();
    }

    @Override
    public void onSuccess(String message) {
        new StringBuilder().append("onSuccess: ").append(message).toString();
        // With activity.paused set, no activity is started and no interstitial ad is shown; the
        // notification carries outputFile instead.
        if (activity.paused) {
            CreateMagicalVideoActivity.showVideoCreatedNotification(activity, outputFile);
        } else {
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("isFromVideoCreation", false);
            intent.putExtra("path", outputFile.getAbsolutePath());
            activity.startActivity(intent);
            VideoMakerApplication.showInterstitialAd();
        }
        // Runs on both branches, finishing the activity before the dialog is dismissed.
        activity.finish();
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        // Logs under the activity's logTag, so these lines share that screen's log tag.
        Log.i(activity.logTag, "onStart: ");
        statusText.setText(R.string.adding_audio_text);
    }

    @Override
    public void onFinish() {
        Log.i(activity.logTag, "onFinish: ");
    }
}
