package app.listeners;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;

/**
 * Keeps a reference to FirstActivity, and the overridden r ignores its argument.
 */
public class FirstActivityAdListener extends j.i.b.b.a.c {

	public final FirstActivity activity;
	
	public FirstActivityAdListener(FirstActivity act){
		this.activity = act;
	}
	
	@Override
	public void r(int errorCode) {
	}

}
