/*
 * When the MediaPlayer finishes playback, disables the VisualizerView's Visualizer so audio
 * capture stops until it is enabled again.
 */
package visualizer;

import android.media.MediaPlayer;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.animator.audioanimator.visualizer.VisualizerView;

/*
 *   Playback Completion Listner
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VisualizerView view;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        view.visualizer.setEnabled(false);
    }

    public PlaybackCompletionListener(VisualizerView view) {
        this.view = view;
    }
}
