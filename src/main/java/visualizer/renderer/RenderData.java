/*
 * Base class holding the FFT and waveform point arrays for renderer subclasses.
 */
package visualizer.renderer;

public abstract class RenderData {

    public float[] fftPoints;
    public float[] waveformPoints;
}
