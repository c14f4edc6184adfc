// Stand-in for Facebook Audience Network (com.facebook.ads), which is not rebuilt: it serves no ad.
package com.facebook.ads;

/** An ad the stand-in SDK reports to a listener. */
public interface Ad {
    void loadAd();

    boolean isAdLoaded();

    void destroy();
}
