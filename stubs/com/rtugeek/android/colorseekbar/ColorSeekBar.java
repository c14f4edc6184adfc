// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar), which the registry does not serve: a
// bar of blended colours with a thumb. Touching or dragging along it picks the colour under the
// thumb and tells the listener the bar position (0..100), the alpha bar position (always 0: there
// is no alpha bar) and the opaque colour. Used as an XML tag, without custom attributes.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    private static final int MAX_POSITION = 100;
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.WHITE};

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a bar position, blended between the two nearest colours of the bar. */
    private static int colorAt(int position) {
        float scaled = position * (COLORS.length - 1) / (float) MAX_POSITION;
        int index = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * thumbRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius - barLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float half = thumbRadius / 2;
        paint.setShader(new LinearGradient(barLeft(), 0, barLeft() + barWidth(), 0, COLORS, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(barLeft(), y - half, barLeft() + barWidth(), y + half, half, half, paint);
        paint.setShader(null);
        float x = barLeft() + barWidth() * position / MAX_POSITION;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setColor(colorAt(position));
        canvas.drawCircle(x, y, thumbRadius * 0.7f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // falls through: the touch point picks a colour too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = Math.max(0, Math.min(1, (event.getX() - barLeft()) / barWidth()));
                int newPosition = Math.round(fraction * MAX_POSITION);
                if (newPosition != position) {
                    position = newPosition;
                    invalidate();
                    if (listener != null) {
                        listener.onColorChangeListener(position, 0, colorAt(position));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
