/*
 * Drives FirstActivity under Robolectric: each test builds the activity, either with the shared
 * stub server reachable or with no active network, and then checks what it shows or starts through
 * the activity's shadow. Background work is awaited with waitFor, which pumps the main looper so
 * results posted back from other threads get delivered; the other test classes reuse it.
 * offlineFirst removes the network before setup, because the activity's creation runs inside
 * setup. The tests cover the app grid and its store intent behind a confirm dialog, the permission
 * results, the rate button's market and web targets, and the back key.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ads.support.Metadata;
import app.adapters.TradingGridAdapter;
import stubserver.StubServer;

/** J3, J4, J6 and the way to J7: FirstActivity's grid, Start, Rate and Back. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * The Robolectric application, used for system services, the package manager and the app's own
     * package name.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper while background work (server, ffmpeg, players) goes on, for up to a minute. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A clock step of 0 runs only main-looper tasks that are already due, so delayed posts
        // stay pending.
        waitFor(done, 0);
    }

    /** The same, moving the main looper's clock on by clockStepMs each round, for delayed work. */
    public static void waitFor(BooleanSupplier done, long clockStepMs) throws InterruptedException {
        // The loop ends when the condition holds or after 60000 ms of wall time, whichever comes
        // first; a condition that is already true returns without sleeping.
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // The sleep gives worker threads time to finish, and idling the looper then runs
            // whatever they posted back.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(clockStepMs, TimeUnit.MILLISECONDS);
        }
        // The condition is checked once more, so a wait that ran out fails the test, while a
        // condition that became true during the last round still passes.
        assertTrue(done.getAsBoolean());
    }

    private FirstActivity offlineFirst() {
        // This must come before buildActivity, since setup runs onCreate; a null active network
        // makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    public void gridShowsTheServersAppsButThisOneAndATapOpensTheStore() throws Exception {
        // Gets the shared stub server ready before setup, so it is in place when the activity
        // starts fetching.
        StubServer.shared();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // An attached adapter is the test's sign that the fetched list has reached the grid.
        waitFor(() -> first.appRecyclerView.getAdapter() != null);
        Set<String> names = new HashSet<>();
        for (Metadata app : first.adapter.items) {
            names.add(app.name);
        }
        // A set is compared, so the order of the cells does not matter, only which three names
        // arrive.
        assertEquals(Set.of("Slideshow Maker", "Photo Collage", "Video Cutter"), names);

        // Lets the RecyclerView lay out; without it position 0 may have no view holder yet and the
        // cast below would get null.
        ShadowLooper.idleMainLooper();
        TradingGridAdapter.TradingViewHolder cell = (TradingGridAdapter.TradingViewHolder) first.appRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(first.adapter.items.get(0).name, cell.titleText.getText().toString());
        cell.mainLayout.performClick();
        // A cell tap only opens a confirm dialog; the store intent is started from its positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + first.adapter.items.get(0).packageName, store.getDataString());
    }

    @Test
    public void offlineFetchesNothingAndAMalformedReplyLeavesTheGridEmpty() throws Exception {
        String base = StubServer.shared().baseUrl();
        FirstActivity first = offlineFirst();
        // SERIAL_EXECUTOR runs tasks one at a time in the order queued, so once this empty task
        // completes, any task queued earlier has finished too.
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get(); // a fetch started by onCreate would have run before this
        assertTrue(first.fetchedApps.isEmpty());
        // Points the fetch at an HTML page, so the reply is not the list data the task expects.
        first.frontDataUrl = base + "policy.html";
        // get() blocks until the background half ends, but the result is delivered on the main
        // looper, which the next line runs.
        first.new ShuffleAppsTask().execute().get();
        ShadowLooper.idleMainLooper();
        assertTrue(first.fetchedApps.isEmpty());
        // No adapter at all, rather than an empty one, is expected after a bad reply.
        assertNull(first.appRecyclerView.getAdapter());
    }

    @Test
    public void startAsksForPermissionsGrantedOpensHomeDeniedExplainsOrPointsToSettings() {
        FirstActivity first = offlineFirst();
        first.startButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertEquals(FirstActivity.REQUEST_PERMISSION, request.requestCode);
        // One request with three permissions under REQUEST_PERMISSION, whose results are then fed
        // back by hand.
        assertEquals(3, request.requestedPermissions.length);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Only the third result is denied; with no rationale flag set the test expects the
        // settings toast.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        // With a rationale now reported for RECORD_AUDIO, the same denied result is expected to
        // show an explanatory dialog instead of the toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission required for this app", shadowOf(dialog).getMessage().toString());
        // The negative button is expected to finish the activity; the idle runs the click's posted
        // work.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(first.isFinishing());
    }

    @Test
    public void rateOpensTheMarketOrTheWebPageWhenNothingHandlesIt() {
        FirstActivity first = offlineFirst();
        first.rateButton.performClick();
        // By default Robolectric records started intents without checking that anything resolves
        // them, so the market URI is started as is.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(first).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Only the web intent is given a resolver; once checkActivities is on, starting an intent
        // with no resolver throws, which sends the rate click to its web fallback.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        first.rateButton.performClick();
        // Only the data URIs are compared, since the registered intent and the started one are
        // different objects.
        assertEquals(web.getData(), shadowOf(first).getNextStartedActivity().getData());
    }

    @Test
    public void backOpensTheExitScreen() {
        FirstActivity first = offlineFirst();
        first.onBackPressed();
        // Back is expected both to start the exit screen and to finish this activity.
        assertEquals(VideoCallerBackActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
    }
}
