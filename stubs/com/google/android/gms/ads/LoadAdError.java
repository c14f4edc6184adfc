// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the error a failed load reports; here
// every load fails with no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
