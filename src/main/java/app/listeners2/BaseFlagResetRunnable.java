/*
 * Runnable that, when run, sets BaseActivity's awaitingSelect to false and adEnabled to true, in
 * that order, on whichever thread executes it.
 */
package app.listeners2;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.BaseActivity;

public class BaseFlagResetRunnable implements Runnable {
    public final BaseActivity activity;

    public BaseFlagResetRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        BaseActivity baseActivity = this.activity;
        baseActivity.awaitingSelect = false;
        baseActivity.adEnabled = true;
    }
}
