package app.listeners2;

import com.google.android.gms.ads.AdListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.BaseActivity;

/**
 * Callback tied to one BaseActivity; only the onAdClosed override acts, loading the next interstitial through reloadInterstitial.
 */
public class BaseInterstitialListener extends AdListener {
    public final BaseActivity activity;

    @Override // AdListener
    public void onAdLoaded() {
    }

    @Override // AdListener
    public void onAdFailedToLoad(int errorCode) {
    }

    public BaseInterstitialListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // AdListener
    public void onAdClosed() {
        BaseActivity.reloadInterstitial(this.activity);
    }
}
