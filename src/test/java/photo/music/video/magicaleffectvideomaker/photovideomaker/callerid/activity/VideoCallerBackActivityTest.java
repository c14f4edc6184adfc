/*
 * Tests the exit screen, VideoCallerBackActivity, against the shared stub server. Once both grids
 * are filled asynchronously, each must list the same three other apps, and No must start
 * FirstActivity and finish the screen. With the active network cleared, an uncancellable dialog
 * asks for a connection, and its positive button dismisses it.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.GridView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.support.Metadata;
import stubserver.StubServer;

/** J7: the exit screen's two grids from the stub server, No, and the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallerBackActivityTest {
    /**
     * Collects the name of each Metadata item in the grid's adapter; a set makes the comparison
     * ignore order and repeats.
     */
    private static Set<String> names(GridView grid) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((Metadata) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    @Test
    public void gridsShowNewReleasesAndTopAppsButThisOneAndNoReturns() throws Exception {
        // The shared stub server is started before the activity so its requests have something to
        // reach.
        StubServer.shared();
        VideoCallerBackActivity exit = Robolectric.buildActivity(VideoCallerBackActivity.class).setup().get();
        // The grids are assigned only after the server replies, so the test polls for both before
        // reading them.
        FirstActivityTest.waitFor(() -> exit.newReleaseGrid != null && exit.topChartGrid != null);
        // The expected set leaves this app out, although the stub server's lists include it.
        Set<String> others = Set.of("Slideshow Maker", "Photo Collage", "Video Cutter");
        assertEquals(others, names(exit.newReleaseGrid));
        assertEquals(others, names(exit.topChartGrid));

        exit.noButton.performClick();
        assertEquals(FirstActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void offlineAsksToConnect() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active NetworkInfo makes the activity, built next, find no connection
        // during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(VideoCallerBackActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Connect Internet !!!!", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the dismissal posted by the click has run before isShowing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
