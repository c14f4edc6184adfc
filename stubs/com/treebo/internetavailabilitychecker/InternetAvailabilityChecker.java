// Stand-in for the treebo InternetAvailabilityChecker library (not served by the registry): a
// singleton set up once from the Application with init(Context).
package com.treebo.internetavailabilitychecker;

import android.content.Context;

public class InternetAvailabilityChecker {
    private static InternetAvailabilityChecker instance;

    private InternetAvailabilityChecker() {
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker();
        }
    }

    public static InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("call init(Context) in your application class before calling getInstance()");
        }
        return instance;
    }
}
