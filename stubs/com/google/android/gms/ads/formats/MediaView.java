// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats): serves no ad, so the media
// view stays an empty frame. Used as an XML tag, without custom attributes.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
