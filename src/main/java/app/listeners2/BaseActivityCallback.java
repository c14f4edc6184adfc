package app.listeners2;

import com.google.android.gms.ads.AdListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.BaseActivity;

/**
 * Callback tied to one BaseActivity; only the o override acts, showing its interstitial.
 */
public class BaseActivityCallback extends AdListener {
    public final BaseActivity activity;

    @Override // AdListener
    public void onAdLoaded() {
    }

    @Override // AdListener
    public void onAdFailedToLoad(int i) {
    }

    public BaseActivityCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // AdListener
    public void onAdClosed() {
        BaseActivity.reloadInterstitial(this.activity);
    }
}
