/*
 * Click handler for ShareVideoActivity that closes goBackDialog when it is open and then calls
 * goHome.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.ShareVideoActivity;

public class ShareVideoDismissAndGoHomeClickListener implements View.OnClickListener {
    public final ShareVideoActivity activity;

    public ShareVideoDismissAndGoHomeClickListener(ShareVideoActivity shareVideoActivity) {
        this.activity = shareVideoActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Dialog dialog = this.activity.goBackDialog;
        // The null check lets goHome still run when no dialog was created, and dismiss is only
        // called on a dialog that is showing. goHome runs in every case, after any dismissal.
        if (dialog != null && dialog.isShowing()) {
            this.activity.goBackDialog.dismiss();
        }
        this.activity.goHome();
    }
}
