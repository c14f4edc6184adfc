// Stand-in for Android-SpinKit's SpinKitView (com.github.ybq.android.spinkit), which the registry does
// not serve: the platform's spinning indeterminate progress bar. Used as an XML tag, without custom
// attributes.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
