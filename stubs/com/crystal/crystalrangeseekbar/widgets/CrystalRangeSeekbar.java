// Stand-in for CrystalRangeSeekbar (com.crystal.crystalrangeseekbar), which the registry does not
// serve: a bar with two thumbs selecting a range of [minValue, maxValue]. With a fixed gap the range
// keeps that width and dragging either thumb moves both. apply() puts the range at the start. The
// change listener hears every move of a thumb, the final-value listener its release. Used as an XML
// tag, without custom attributes.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float minValue = 0, maxValue = 100, fixGap = -1;
    private float selectedMin = 0, selectedMax = 100;
    private boolean draggingMin, dragging;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float gap) {
        fixGap = gap;
        return this;
    }

    public void apply() {
        selectedMin = minValue;
        selectedMax = fixGap > 0 ? Math.min(minValue + fixGap, maxValue) : maxValue;
        invalidate();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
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

    private float toX(float value) {
        return maxValue > minValue ? barLeft() + barWidth() * (value - minValue) / (maxValue - minValue) : barLeft();
    }

    private float toValue(float x) {
        float fraction = Math.max(0, Math.min(1, (x - barLeft()) / barWidth()));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(barLeft(), y, barLeft() + barWidth(), y, paint);
        // The bar is always light grey, and the selected range and both thumbs share one fixed
        // colour in this stub; the library's own widget takes these colours from its XML
        // attributes.
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged; on a tie, the one the touch is past.
                draggingMin = Math.abs(x - toX(selectedMin)) < Math.abs(x - toX(selectedMax))
                        || (toX(selectedMin) == toX(selectedMax) && x < toX(selectedMin));
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    moveThumb(x);
                    if (finalValueListener != null) {
                        finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        if (fixGap > 0) {
            float gap = Math.min(fixGap, maxValue - minValue);
            float start = draggingMin ? value : value - gap;
            selectedMin = Math.max(minValue, Math.min(maxValue - gap, start));
            selectedMax = selectedMin + gap;
        } else if (draggingMin) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
