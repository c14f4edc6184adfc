package visualizer.renderer;

import android.graphics.Paint;

public class VisualizerRenderer extends RenderData {

    public int color;
    public Paint paint;
    public boolean enabled;
    /**
     * The constructor does not set scale, so it starts at 0.
     */
    public float scale = 0.0f;
    public boolean filled = false;

    public VisualizerRenderer(int color, Paint paint, boolean enabled, boolean filled) {
        this.filled = filled;
        this.color = color;
        this.paint = paint;
        this.enabled = enabled;
    }
}
