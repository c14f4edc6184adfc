// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats): the image type of a native
// ad's assets. No native ad is served, so no image is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
