/*
 * Drives the policy button on FirstActivity, keeps the intent it starts, and launches
 * PolicyActivity from that intent twice. The first launch uses the default network, and its
 * WebView must have loaded the shared stub server's policy page. The second launch comes after the
 * active network info is cleared, and it must toast a connection message and leave webView null.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J5: Policy on FirstActivity opens PolicyActivity, which loads the stub server's page, or says it is offline. */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {
    @Test
    public void policyLoadsTheServersPageOnlineAndToastsOffline() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.policyButton.performClick();
        // The captured intent is reused for both launches below, so each PolicyActivity starts
        // exactly as FirstActivity started it.
        Intent open = shadowOf(first).getNextStartedActivity();

        PolicyActivity online = Robolectric.buildActivity(PolicyActivity.class, open).setup().get();
        assertEquals(StubServer.shared().baseUrl() + "policy.html", shadowOf(online.webView).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is what the second launch sees as offline; the first activity
        // was already built and keeps its loaded page.
        shadowOf(cm).setActiveNetworkInfo(null);
        PolicyActivity offline = Robolectric.buildActivity(PolicyActivity.class, open).setup().get();
        assertEquals("Please Check Your Network Connection", ShadowToast.getTextOfLatestToast());
        // Offline, the WebView field is never assigned, which is why it is checked for null rather
        // than for an empty URL.
        assertNull(offline.webView);
    }
}
