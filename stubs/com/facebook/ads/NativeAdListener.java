// Stand-in for Facebook Audience Network (com.facebook.ads): serves no ad, so only onError is ever called.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
