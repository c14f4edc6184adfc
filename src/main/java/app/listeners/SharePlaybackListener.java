/*
 * When playback completes, shows the pause icon on playButton, starts videoView, stores the
 * player's duration in mediaIndex and sets isSharing on the share activity.
 */
package app.listeners;

import android.media.MediaPlayer;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.ShareActivity;

public class SharePlaybackListener implements MediaPlayer.OnCompletionListener {
    public final ShareActivity activity;

    public SharePlaybackListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.playButton.setImageResource(R.drawable.ic_video_pause);
        activity.videoView.start();
        activity.mediaIndex = player.getDuration();
        activity.isSharing = true;
    }
}
