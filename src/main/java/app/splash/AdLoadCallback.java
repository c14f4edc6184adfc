/*
 * Stores a loaded app-open ad on the splash activity by setting isAdLoaded, the ad, and its load
 * time in milliseconds since the epoch. SplashNavigator checks these fields. A failed load changes
 * nothing.
 */
package app.splash;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;

public class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashActivity activity;

    public AdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        activity.isAdLoaded = true;
        activity.appOpenAd = appOpenAd;
        activity.loadTime = (new Date()).getTime();
    }

    @Override
    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
    }
}
