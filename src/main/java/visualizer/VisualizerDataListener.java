/*
 * Feeds captured audio into a VisualizerView. Each FFT or waveform capture replaces the view's
 * array of that kind and invalidates the view, so it redraws with the latest data.
 */
package visualizer;

import android.media.audiofx.Visualizer;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.animator.audioanimator.visualizer.VisualizerView;

/*
 *  draw visualizer data
 */
public class VisualizerDataListener implements Visualizer.OnDataCaptureListener {

    public final VisualizerView view;

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        view.fft =  bytes;
        view.invalidate();
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        view.waveform = bytes;
        view.invalidate();
    }

    public VisualizerDataListener(VisualizerView view) {
        this.view = view;
    }
}
