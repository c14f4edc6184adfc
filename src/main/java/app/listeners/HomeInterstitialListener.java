package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.HomeActivity;

/**
 * Keeps HomeActivity so that onAdClosed can reach its interstitialAd; onAdFailedToLoad and onAdLoaded do nothing.
 */
public class HomeInterstitialListener extends AdListener {
	
	public final HomeActivity activity;
	
	public HomeInterstitialListener(HomeActivity act){
		this.activity = act;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdClosed() {
		// Load the next interstitial once this one is done
		// The new request is built from a builder with no settings changed.
		activity.interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onAdLoaded() {
	}

}
