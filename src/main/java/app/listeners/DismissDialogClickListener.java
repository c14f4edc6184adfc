/*
 * Button handler that dismisses the AlertDialog it was built with, not necessarily the
 * dialogInterface passed in, and ignores which, so every button wired to it closes that dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.VideoCallerBackActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final VideoCallerBackActivity activity;
    public final AlertDialog dialog;

    public DismissDialogClickListener(VideoCallerBackActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
