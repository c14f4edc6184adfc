package app.splash;

import j.i.b.b.a.n_2;

import java.util.Date;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;

/**
 * Records a loaded ad, the flag and the load time on the activity so SplashNavigator can show it.
 */
public class AdLoadCallback extends j.i.b.b.a.u.a.a_2 {
    public final SplashActivity activity;

    public AdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(j.i.b.b.a.u.a appOpenAd) {
        activity.isLoadingAd = true;
        activity.appOpenAd = appOpenAd;
        // Load time in epoch milliseconds.
        activity.loadTime = (new Date()).getTime();
    }

    @Override
    public void a(n_2 loadAdError) {
    }
}
