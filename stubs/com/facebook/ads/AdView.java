// Stand-in for Facebook Audience Network (com.facebook.ads): a banner that serves no ad. It stays an
// empty view, loadAd() shows nothing and isAdLoaded() answers false.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
