package app.listeners;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.HomeActivity;

/**
 * Keeps HomeActivity so that o can reach its interstitialAd; r and B do nothing.
 */
public class HomeInterstitialListener extends j.i.b.b.a.c {
	
	public final HomeActivity activity;
	
	public HomeInterstitialListener(HomeActivity act){
		this.activity = act;
	}
	
	@Override
	public void r(int errorCode) {
	}

	@Override
	public void o() {
		// Load the next interstitial once this one is done
		j.i.b.b.a.e.a builder=new j.i.b.b.a.e.a();
		// The new request is built from a builder with no settings changed.
		activity.interstitialAd.a(new j.i.b.b.a.e(builder));
	}

	@Override
	public void B() {
	}

}
