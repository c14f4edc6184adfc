// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which serves no ad here: there is no
// SDK to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
