// Stand-in for Facebook Audience Network (com.facebook.ads): the banner size an AdView is made with.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
