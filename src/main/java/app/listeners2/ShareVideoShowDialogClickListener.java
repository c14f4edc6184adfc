package app.listeners2;

import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.ShareVideoActivity;

public class ShareVideoShowDialogClickListener implements View.OnClickListener {
    public final ShareVideoActivity activity;

    public ShareVideoShowDialogClickListener(ShareVideoActivity shareVideoActivity) {
        this.activity = shareVideoActivity;
    }

    /**
     * Passes false to setPlayWhenReady before showing the dialog; the player is null-checked but goBackDialog is
     * not, so it must exist.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ShareVideoActivity shareVideoActivity = this.activity;
        SimpleExoPlayer player = shareVideoActivity.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        shareVideoActivity.goBackDialog.show();
    }
}
