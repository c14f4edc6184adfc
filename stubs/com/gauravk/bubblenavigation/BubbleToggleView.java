// Stand-in for Bubble Navigation's BubbleToggleView (com.gauravk.bubblenavigation), which the
// registry does not serve: one tab of a BubbleNavigationLinearView, a horizontal row holding what the
// layout puts in it. An active tab is marked activated (for state-list drawables) and drawn on a
// rounded highlight. Used as an XML tag, without custom attributes.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

public class BubbleToggleView extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        paint.setColor(0x33000000);
    }

    public void activate() {
        setActivated(true);
        invalidate();
    }

    public void deactivate() {
        setActivated(false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isActivated()) {
            float radius = getHeight() / 2f;
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        }
        super.onDraw(canvas);
    }
}
