/*
 * Runnable that leaves the splash screen for FirstActivity. When AdLoadCallback has flagged a
 * loaded app-open ad, it shows that ad and moves on only once the ad is dismissed; otherwise it
 * starts FirstActivity at once. Each navigation finishes the splash activity, removing it from the
 * back stack.
 */
package app.splash;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;

public class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isAdLoaded) {
            AppOpenAd appOpenAd = activity.appOpenAd;
            // Opens the next screen once the ad has been dismissed
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                public void onAdDismissedFullScreenContent() {
                    Intent intent = new Intent(activity, FirstActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

                public void onAdFailedToShowFullScreenContent(AdError loadAdError) {
                }

                public void onAdShowedFullScreenContent() {
                }
            };
            // show returns without navigating; leaving the splash screen now depends on the
            // dismissal callback above.
            appOpenAd.show(activity, callback);
        } else {
            Intent intent = new Intent(activity, FirstActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
