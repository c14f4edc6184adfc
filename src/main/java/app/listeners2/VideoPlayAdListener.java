/*
 * Shows a native banner ad in VideoPlayActivity once it loads. onAdLoaded fills the container, and
 * every other callback is empty.
 */
package app.listeners2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoPlayActivity;

public class VideoPlayAdListener implements NativeAdListener {
    public final VideoPlayActivity activity;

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

    public VideoPlayAdListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Uses the nativeAdContainer field directly, so it must be set before the ad loads. It
        // renders the activity's nativeBannerAd, not the passed ad, and appends one view per load.
        this.activity.nativeAdContainer.addView(NativeBannerAdView.render(this.activity, this.activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
    }
}
