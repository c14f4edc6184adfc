// Stand-in for RoundedHorizontalProgressBar (com.sasank.roundedhorizontalprogress), which the registry
// does not serve: a horizontal progress bar (0..max, 100 by default) drawn as a rounded track with
// a rounded filled part. Used as an XML tag, without custom attributes.
package com.sasank.roundedhorizontalprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2;
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint);
        if (getMax() > 0 && getProgress() > 0) {
            float end = left + (right - left) * getProgress() / getMax();
            paint.setColor(0xFF3F51B5);
            canvas.drawRoundRect(left, top, Math.max(end, left + 2 * radius), bottom, radius, radius, paint);
        }
    }
}
