/*
 * Click handler that closes VideoCreatingActivity's goBackDialog if it is showing and then
 * finishes the activity.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoCreatingActivity;

public class VideoCreatingDismissFinishClickListener implements View.OnClickListener {
    public final VideoCreatingActivity activity;

    public VideoCreatingDismissFinishClickListener(VideoCreatingActivity videoCreatingActivity) {
        this.activity = videoCreatingActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Dialog dialog = this.activity.goBackDialog;
        // The dialog is dismissed before finish, so it is no longer attached when the activity's
        // window is torn down. A null or hidden dialog is skipped.
        if (dialog != null && dialog.isShowing()) {
            this.activity.goBackDialog.dismiss();
        }
        this.activity.finish();
    }
}
