/*
 * Shows a native banner ad in MyCreationActivity: once it loads, renders the activity's
 * nativeBannerAd at HEIGHT_100 and adds the view to the small banner container. Errors, clicks,
 * impressions and media downloads are ignored.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.MyCreationActivity;

public class MyCreationNativeAdListener implements NativeAdListener{
	
	public final MyCreationActivity activity;

	public MyCreationNativeAdListener(MyCreationActivity act){
		this.activity = act;
	}
	
	@Override
	public void onError(Ad ad, AdError error) {
		
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Renders activity.nativeBannerAd, not the ad argument, so that field must hold the ad
		// that loaded.
		View adView = NativeBannerAdView.render(activity, this.activity.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
		LinearLayout adContainer = this.activity.findViewById(R.id.small_native_banner_ad_container);
		// Each load adds another child; the container is not cleared first.
		adContainer.addView(adView);
	}

	@Override
	public void onAdClicked(Ad ad) {
		
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		
	}

	@Override
	public void onMediaDownloaded(Ad ad) {
		
	}
	
	
}
