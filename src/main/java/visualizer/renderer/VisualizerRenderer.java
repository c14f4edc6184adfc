/*
 * Adds drawing settings to RenderData's point arrays: bin stride, paint, draw-from-top and fill
 * flags. scale starts at 0 and the constructor leaves it there.
 */
package visualizer.renderer;

import android.graphics.Paint;

public class VisualizerRenderer extends RenderData {

    public int binStride;
    public Paint paint;
    public boolean drawFromTop;
    public float scale = 0.0f;
    public boolean filled = false;

    public VisualizerRenderer(int binStride, Paint paint, boolean drawFromTop, boolean filled) {
        this.filled = filled;
        this.binStride = binStride;
        this.paint = paint;
        this.drawFromTop = drawFromTop;
    }
}
