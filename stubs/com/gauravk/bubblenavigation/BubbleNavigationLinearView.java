// Stand-in for Bubble Navigation's BubbleNavigationLinearView (com.gauravk.bubblenavigation), which
// the registry does not serve: a row of BubbleToggleView tabs, the first active at the start. Tapping
// a tab makes it the only active one and tells the listener its position (its index in the row).
// Used as an XML tag, without custom attributes.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

public class BubbleNavigationLinearView extends LinearLayout {
    private BubbleNavigationChangeListener listener;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BubbleToggleView) {
                child.setOnClickListener(this::onTabClicked);
            }
        }
        setCurrentActiveItem(0);
    }

    private void onTabClicked(View tab) {
        int position = indexOfChild(tab);
        setCurrentActiveItem(position);
        if (listener != null) {
            listener.onNavigationChanged(tab, position);
        }
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the tab at position active and the others inactive, without telling the listener. */
    public void setCurrentActiveItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BubbleToggleView) {
                if (i == position) {
                    ((BubbleToggleView) child).activate();
                } else {
                    ((BubbleToggleView) child).deactivate();
                }
            }
        }
    }
}
