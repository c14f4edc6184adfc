package app.listeners;

import com.google.android.gms.ads.VideoController;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;

/**
 * Keeps a reference to FirstActivity, and the overridden onVideoEnd does nothing.
 */
public class FirstActivityAdVideoListener extends VideoController.VideoLifecycleCallbacks {
	
	public final FirstActivity activity;
	
	public FirstActivityAdVideoListener(FirstActivity act){

		this.activity = act;
	}

	@Override
	public void onVideoEnd() {
	}
}
