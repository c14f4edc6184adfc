/*
 * Click handler that closes VideoCreatingActivity's goBackDialog and leaves the activity open. It
 * is the "stay" choice, next to the handler that also finishes.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoCreatingActivity;

public class VideoCreatingDismissClickListener implements View.OnClickListener {
    public final VideoCreatingActivity activity;

    public VideoCreatingDismissClickListener(VideoCreatingActivity videoCreatingActivity) {
        this.activity = videoCreatingActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null or hidden dialog is skipped, so a second tap or a missing dialog does nothing.
        Dialog dialog = this.activity.goBackDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.goBackDialog.dismiss();
        }
    }
}
