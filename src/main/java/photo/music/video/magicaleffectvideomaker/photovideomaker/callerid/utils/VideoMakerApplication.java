/*
 * Application subclass that sets up process-wide state in onCreate. It stores the application
 * context, installs multidex, starts the internet availability checker and the Audience Network
 * SDK, then creates one interstitial ad and loads it. The ad sits in a static field shared by all
 * callers, so showInterstitialAd and loadInterstitialAd rely on onCreate having run first. The
 * listener attached at the first load reloads the ad after each dismissal.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.loopj.android.http.AsyncHttpClient;

import androidx.multidex.MultiDex;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class VideoMakerApplication extends Application {


    public static ArrayList<Object> objectList = new ArrayList<>();
    /**
     * Set in onCreate to the application context, which lives as long as the process, not one
     * activity.
     */
    public static Context appContext;
    public static Boolean isAdEnabled;
    /**
     * Single interstitial shared app-wide; null until onCreate assigns it.
     */
    public static InterstitialAd interstitialAd;
    public static int thumbnailHeight;
    public static int thumbnailWidth;

    public VideoMakerApplication() {
        new AsyncHttpClient();
    }


    /**
     * Static entry point the listener in onCreate uses to reload through the owning instance.
     */
    public static void reloadInterstitial(VideoMakerApplication videoMakerApplication) {
        videoMakerApplication.loadInterstitialAd();

    }

    /**
     * If no ad has loaded yet, this shows nothing and does not start a load.
     */
    public static void showInterstitialAd() {
        if (VideoMakerApplication.interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public final void loadInterstitialAd() {
        interstitialAd.loadAd();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        MultiDex.install(this);
        InternetAvailabilityChecker.init(this);
        AudienceNetworkAds.initialize(this);
        // The ad unit id comes from a string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.FB_intrestitial_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Reload right after dismissal so the next showInterstitialAd call can find a
                // loaded ad.
                reloadInterstitial(VideoMakerApplication.this);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through this load config, so dismissal callbacks are tied to
        // this first load.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
