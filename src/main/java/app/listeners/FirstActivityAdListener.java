package app.listeners;

import com.google.android.gms.ads.AdListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;

/**
 * Keeps a reference to FirstActivity, and the overridden onAdFailedToLoad ignores its argument.
 */
public class FirstActivityAdListener extends AdListener {

	public final FirstActivity activity;
	
	public FirstActivityAdListener(FirstActivity act){
		this.activity = act;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

}
