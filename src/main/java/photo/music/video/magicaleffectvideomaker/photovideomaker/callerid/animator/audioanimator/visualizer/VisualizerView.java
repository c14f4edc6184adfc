/*
 * Draws audio-spectrum bars into an offscreen bitmap that persists across frames, then copies that
 * bitmap onto the view. On each onDraw, every renderer in renderers turns the fft bytes into
 * vertical line segments drawn with its own paint. The whole bitmap is then multiplied by
 * fadePaint so bars from earlier frames dim away, and the one-shot clearRequested flag adds one
 * extra white wash. The waveform and fft arrays are read as they stand at draw time, and a null
 * array skips its step.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.animator.audioanimator.visualizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import visualizer.renderer.RenderData;
import visualizer.renderer.VisualizerRenderer;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;

public class VisualizerView extends View {
    public byte[] waveform = null;
    public byte[] fft = null;

    /**
     * Entries are cast to VisualizerRenderer whenever fft is non-null, so each one must be of that
     * type or onDraw throws ClassCastException.
     */
    public Set<RenderData> renderers;
    public Rect bounds = new Rect();

    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public Paint fadePaint;
    public Paint clearPaint;
    public boolean clearRequested = false;
    public Visualizer visualizer;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        clearPaint = new Paint();
        clearPaint.setColor(Color.argb(122, 255, 255, 255));

        fadePaint = new Paint();
        fadePaint.setColor(Color.argb(238, 255, 255, 255)); // Adjust alpha to
        // change how
        // quickly the
        // image fades
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        renderers = new HashSet<>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());

        // The bitmap is sized from the first canvas and kept afterwards, so later size changes do
        // not recreate it.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        }

        if (bitmapCanvas == null) {
            bitmapCanvas = new Canvas(bitmap);
        }

        if (waveform != null) {
            for (RenderData renderData : renderers) {
                // Each byte gets four floats, the x0, y0, x1, y1 that drawLines reads for each
                // segment. Arrays are only grown, never shrunk, so a shorter input later reuses
                // the larger array.
                if (renderData.waveformPoints == null || renderData.waveformPoints.length < 4 * (waveform.length)) {
                    renderData.waveformPoints = new float[4 * (waveform.length)];
                }
            }
        }

        if (fft != null) {
            for (RenderData renderData : renderers) {
                if (renderData.fftPoints == null || renderData.fftPoints.length < 4 * (fft.length)) {
                    renderData.fftPoints = new float[4 * (fft.length)];
                }

                VisualizerRenderer renderer = (VisualizerRenderer) renderData;

                // Filled renderers cycle their colour through phase-shifted sines of scale. At
                // scale 0 the channels are 128, 235 and 212, and with the 0.03 step per frame the
                // cycle repeats after about 209 frames.
                if (renderer.filled) {
                    renderer.paint.setColor(Color.argb(128, (int) Math.floor(128 * (1 + Math.sin(renderer.scale))),
                            (int) Math.floor(128 * (1 + Math.sin(renderer.scale + 1))),
                            (int) Math.floor(128 * (1 + Math.sin(renderer.scale + 7)))));
                    renderer.scale += 0.03;
                }
                // renderer.binStride is the stride between bins. With a stride of 2, bin i reads bytes
                // 2i and 2i+1, and its x is i*8 (bin 5 is at x = 40).
                for (int i = 0; i < fft.length / renderer.binStride; i++) {

                    // x0 and x1 are equal, so each bin is drawn as a vertical segment.
                    renderer.fftPoints[i * 4] = i * 4 * renderer.binStride;
                    renderer.fftPoints[i * 4 + 2] = i * 4 * renderer.binStride;

                    byte rfk = fft[renderer.binStride * i];
                    byte ifk = fft[renderer.binStride * i + 1];
                    // This is the squared length of the complex bin, doubled. For example, rfk 3
                    // and ifk 4 give 50, whose log10 is about 1.70, and dbValue is defaultScale
                    // times that, truncated toward zero.
                    float magnitude = (rfk * rfk + ifk * ifk) * 2;
                    int dbValue = (int) ((CreateMagicalVideoActivity.defaultScale *
                            Math.log10(magnitude)));

                    Log.i("ZZZ", "onRender: " + CreateMagicalVideoActivity.defaultScale);

                    // drawFromTop renderers draw down from the top edge; the others draw up from the
                    // bottom edge.
                    if (renderer.drawFromTop) {
                        renderer.fftPoints[i * 4 + 1] = 0;
                        // The segment length is dbValue*2-10 pixels, so a dbValue of 20 gives a
                        // 30-pixel bar.
                        renderer.fftPoints[i * 4 + 3] = (dbValue * 2 - 10);
                    } else {
                        renderer.fftPoints[i * 4 + 1] = bounds.height();
                        renderer.fftPoints[i * 4 + 3] = bounds.height() - (dbValue * 2 - 10);
                    }
                }

                bitmapCanvas.drawLines(renderer.fftPoints, renderer.paint);
            }
        }

        // MULTIPLY scales every pixel's colour and alpha by 238/255, about 0.93, on each frame, so
        // a bar is at about half strength ten frames later. It runs after this frame's bars are
        // drawn, so they are dimmed once before being shown.
        bitmapCanvas.drawPaint(fadePaint);

        if (clearRequested) {
            // The flag is reset before drawing, so one request produces exactly one pass of the
            // half-transparent white clearPaint, drawn with the default source-over blend.
            clearRequested = false;

            bitmapCanvas.drawPaint(clearPaint);
        }

        // The identity matrix copies the bitmap at the origin without scaling.
        canvas.drawBitmap(bitmap, new Matrix(), null);
    }
}
