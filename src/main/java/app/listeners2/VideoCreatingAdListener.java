/*
 * Shows a native banner ad in VideoCreatingActivity after it loads. Only onAdLoaded acts; the
 * remaining callbacks are empty, so a failed load leaves the container as it was.
 */
package app.listeners2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoCreatingActivity;

public class VideoCreatingAdListener implements NativeAdListener {
    public final VideoCreatingActivity activity;

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public VideoCreatingAdListener(VideoCreatingActivity videoCreatingActivity) {
        this.activity = videoCreatingActivity;
    }

    /**
     * Adds the HEIGHT_100 rendering of the activity's nativeBannerAd to the smallNativeAdContainer
     * field directly, with no view lookup. That field must be set before the ad finishes loading.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        this.activity.smallNativeAdContainer.addView(NativeBannerAdView.render(this.activity, this.activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
    }
}
