/*
 * Starts ShareActivity's video once its player is prepared, switches the button to the pause icon,
 * records the duration and sets isSharing, which ShareErrorListener clears.
 */
package app.listeners;

import android.media.MediaPlayer;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.ShareActivity;

public class SharePreparedListener implements MediaPlayer.OnPreparedListener{
	
	public final ShareActivity activity;
	
	public SharePreparedListener(ShareActivity act){
		this.activity = act;
	}
	
	@Override
	public void onPrepared(MediaPlayer player) {

		activity.videoView.seekTo(activity.videoView.getCurrentPosition());
		activity.playButton.setImageResource(R.drawable.ic_video_pause);
		activity.videoView.start();
		// getDuration returns milliseconds.
		activity.mediaIndex = player.getDuration();
		activity.isSharing = true;
	}
}
