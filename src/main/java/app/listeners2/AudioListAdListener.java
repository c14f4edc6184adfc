/*
 * Shows a native banner ad in AudioListActivity once it loads. onAdLoaded does the work, and every
 * other callback is empty, so a failed load leaves the container with nothing added.
 */
package app.listeners2;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.AudioListActivity;

public class AudioListAdListener implements NativeAdListener {
    public final AudioListActivity activity;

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

    public AudioListAdListener(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    /**
     * Renders the activity's bannerAd field, not the ad argument, at HEIGHT_100. Each call appends
     * one more view. The container id must resolve to a LinearLayout in the current layout, or the
     * cast or the addView call throws.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        ((LinearLayout) this.activity.findViewById(R.id.small_native_banner_ad_container)).addView(NativeBannerAdView.render(this.activity, this.activity.bannerAd, NativeBannerAdView.Type.HEIGHT_100));
    }
}
