/*
 * Runs once per loaded ad: it inflates a fresh ad view, fills it through the helper shared with
 * CreateMagicalVideoActivity, attaches video lifecycle callbacks only for ads that carry video,
 * and swaps the view into the activity's container.
 */
package photo.music.video.maker.app.core.listeners;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.listeners.FirstActivityAdVideoListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;

/**
 * Shows a loaded native ad on FirstActivity: fills R.layout.google_native_ad with the ad's assets
 * as CreateMagicalVideoActivity does, puts it in nativeAdContainer and shows the card.
 */
public class FirstActivityNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final FirstActivity activity;

    public FirstActivityNativeAdListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad, null);
        CreateMagicalVideoActivity.populateNativeAd(nativeAd, adView);

        VideoController vc = nativeAd.getVideoController();
        // Ads without video get no callbacks, so FirstActivityAdVideoListener only hears about
        // video ads.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new FirstActivityAdVideoListener(activity));
        }
        // Clearing first keeps a single ad in the container when a later ad arrives through this
        // listener.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
        activity.nativeAdCard.setVisibility(View.VISIBLE);
    }
}
