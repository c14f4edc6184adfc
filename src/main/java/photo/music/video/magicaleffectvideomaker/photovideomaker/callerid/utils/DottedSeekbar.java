/*
 * Draws the SeekBar as usual, then one copy of the dot drawable, centred vertically, at each
 * progress value in dots; nothing extra is drawn until setDotsDrawable is called.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

/**
 * A SeekBar that marks the given progress values on its track with a drawable.
 */
public class DottedSeekbar extends SeekBar {
    /**
     * Empty by default, so no dots are drawn until setDots is called.
     */
    private int[] dots = new int[0];
    private Drawable dotsDrawable;

    public DottedSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDots(int[] dots) {
        this.dots = dots;
        invalidate();
    }

    public void setDotsDrawable(int resId) {
        dotsDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotsDrawable == null) {
            return;
        }
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        int halfWidth = dotsDrawable.getIntrinsicWidth() / 2;
        int halfHeight = dotsDrawable.getIntrinsicHeight() / 2;
        for (int dot : dots) {
            // Maps a value to its x on the track, multiplying before dividing so integer math
            // keeps precision: padding 10, track 200, max 100 and value 25 give 10 + 200*25/100 =
            // 60.
            int x = getPaddingLeft() + track * dot / getMax();
            dotsDrawable.setBounds(x - halfWidth, getHeight() / 2 - halfHeight, x + halfWidth, getHeight() / 2 + halfHeight);
            dotsDrawable.draw(canvas);
        }
    }
}
