/*
 * Handles a playback error in ShareActivity by clearing isSharing and showing a short toast.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.ShareActivity;

public class ShareErrorListener implements MediaPlayer.OnErrorListener{
	
	public final ShareActivity activity;
	
	public ShareErrorListener(ShareActivity act){
		this.activity = act;
	}
	
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		this.activity.isSharing = false;
		Toast.makeText(this.activity.getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
		// Returning false would make MediaPlayer call its completion listener as well.
		return true;// true marks the error as handled
	}
}
