/*
 * Boots the app's Application under Robolectric, checks the objects it sets up at start, then
 * drives the launcher through its delay. The test first checks that nothing has started and no ad
 * has loaded after one idle pass. Advancing the looper by SPLASH_DELAY_MS must then start
 * FirstActivity and finish the splash.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

/** J1, J2: the process starts through VideoMakerApplication; the launcher, SplashActivity, hands over to FirstActivity (no app-open ad is served). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherSplashOpensFirstActivityAfterTheDelay() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class the manifest names, so this also checks the
        // manifest.
        assertTrue(app instanceof VideoMakerApplication);
        assertNotNull(VideoMakerApplication.interstitialAd);
        assertNotNull(InternetAvailabilityChecker.getInstance());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Without a duration this runs only tasks due now, so the delayed hand-over cannot have
        // fired yet.
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isAdLoaded);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

        // Moving the looper clock forward by exactly the delay runs the posted hand-over.
        ShadowLooper.idleMainLooper(SplashActivity.SPLASH_DELAY_MS, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish so that back from FirstActivity does not return to it.
        assertTrue(splash.isFinishing());
    }
}
