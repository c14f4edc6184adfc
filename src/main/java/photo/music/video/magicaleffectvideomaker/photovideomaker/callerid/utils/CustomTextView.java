package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that draws its text with drop shadows under it and an outline stroke round it.
 * Each shadow is drawn as a pass of the text with that shadow, then the border, then the text.
 */
public class CustomTextView extends TextView {
    public List<Shadow> shadows = new ArrayList<>();
    public float borderWidth;
    public int borderColor;
    // While the passes are drawn, the colour and shadow changes must not ask for another draw
    private boolean drawing;

    public static class Shadow {
        public final float blur, dx, dy;
        public final int color;

        public Shadow(float blur, float dx, float dy, int color) {
            this.blur = blur;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addShadow(float blur, float dx, float dy, int color) {
        shadows.add(new Shadow(blur, dx, dy, color));
        invalidate();
    }

    /**
     * A width of 0 draws no border.
     */
    public void setBorder(float width, int color) {
        borderWidth = width;
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawing = true;
        int textColor = getCurrentTextColor();
        for (Shadow shadow : shadows) {
            setShadowLayer(shadow.blur, shadow.dx, shadow.dy, shadow.color);
            super.onDraw(canvas);
        }
        setShadowLayer(0, 0, 0, 0);
        if (borderWidth > 0) {
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(borderWidth);
            setTextColor(borderColor);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }
        super.onDraw(canvas);
        drawing = false;
    }

    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }

    @Override
    public void requestLayout() {
        if (!drawing) {
            super.requestLayout();
        }
    }
}
