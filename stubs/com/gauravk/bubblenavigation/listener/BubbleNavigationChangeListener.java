// Stand-in for Bubble Navigation (com.gauravk.bubblenavigation): told which tab the user tapped.
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
