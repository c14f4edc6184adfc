package app.listeners2;

import android.app.Dialog;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.ShareVideoActivity;

public class ShareVideoDismissClickListener implements View.OnClickListener {
    public final ShareVideoActivity activity;

    public ShareVideoDismissClickListener(ShareVideoActivity shareVideoActivity) {
        this.activity = shareVideoActivity;
    }

    /**
     * Closes the go-back dialog if it is showing, then passes true to the player's setPlayWhenReady.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Dialog dialog = this.activity.goBackDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.goBackDialog.dismiss();
        }
        // This is the counterpart to ShareVideoShowDialogClickListener's setPlayWhenReady(false); it is skipped
        // when player is null.
        SimpleExoPlayer player = this.activity.player;
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }
}
