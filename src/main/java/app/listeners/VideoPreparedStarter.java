/*
 * Starts a MediaPlayer's playback as soon as it reports it is prepared, so playback never begins
 * before the media is ready.
 */
package app.listeners;

import android.media.MediaPlayer;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;

public class VideoPreparedStarter implements MediaPlayer.OnPreparedListener {
    public final CreateMagicalVideoActivity activity;

    public VideoPreparedStarter(CreateMagicalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
