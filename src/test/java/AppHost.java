/*
 * Runs the whole app start under Robolectric as one long test meant for reading its output, not
 * for asserting. It advances the main looper in steps until the launcher starts another activity,
 * then builds that activity from the started intent. It then polls the view tree until every list
 * has rows and images, prints the tree, and draws the decor view into a PNG. The helpers loaded,
 * print and entryName each walk the view tree recursively from the decor view.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Starts the app in its host (README "Start the app"): the stub server, then the manifest's launcher
 * activity; lets it hand over to the next screen and writes what that screen shows (each visible view's
 * class, id and text) and a screenshot, target/first-screen.png. Its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        try {
            // Getting the shared server starts it; an UncheckedIOException here is taken to mean
            // the port is already in use.
            System.out.println("Stub server at " + StubServer.shared().baseUrl());
        } catch (UncheckedIOException busy) {
            System.out.println("Port " + StubServer.DEFAULT_PORT + " is taken: the app uses the server already there");
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the launch intent's component, so whatever launcher the
        // manifest declares is run; setup() takes it through create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        // Up to 100 rounds of 100 ms of main-looper time, ten seconds in all. If nothing has
        // started by then, next stays null and the next line fails.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        Activity first = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = first.getWindow().getDecorView();
        // The server's list and its icons come on worker threads; wait for them ten seconds at most.
        for (int i = 0; i < 200 && !loaded(root, false); i++) {
            // 200 polls of at least 50 ms each, so ten seconds or more of real time.
            idle(50);
        }
        // One more short idle runs work posted after the last check before the tree is read.
        idle(100);
        System.out.println(splash.getClass().getSimpleName() + " -> " + first.getClass().getName() + ":");
        print(root, "  ");
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (OutputStream out = new FileOutputStream("target/first-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/first-screen.png (" + shot.getWidth() + "x" + shot.getHeight() + ")");
    }

    private static void idle(long ms) throws InterruptedException {
        // Waits in real time, running due main-looper tasks every 20 ms, so results that real
        // worker threads post back to the main thread get handled.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** True once each list on the screen has rows and each of their images has arrived. */
    private static boolean loaded(View view, boolean inList) {
        // Only ImageViews somewhere below a RecyclerView need a drawable; an empty RecyclerView
        // anywhere means not loaded yet. An ImageView in a toolbar is ignored, while one in a list
        // row without its image makes the check fail.
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() == 0
                || inList && view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
            return false;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Once a RecyclerView is passed, inList stays true for its whole subtree.
            if (!loaded(((ViewGroup) view).getChildAt(i), inList || view instanceof RecyclerView)) {
                return false;
            }
        }
        return true;
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its descendants.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " id=" + entryName(view);
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String entryName(View view) {
        try {
            // Ids not defined in resources, such as generated ones, make this throw, and the bare
            // number is printed instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
