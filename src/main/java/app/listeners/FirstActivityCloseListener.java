package app.listeners;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;

/**
 * Keeps a reference to FirstActivity, and the overridden a does nothing.
 */
public class FirstActivityCloseListener extends j.i.b.b.a.s.a {
	
	public final FirstActivity activity;
	
	public FirstActivityCloseListener(FirstActivity act){

		this.activity = act;
	}

	@Override
	public void a() {
	}
}
