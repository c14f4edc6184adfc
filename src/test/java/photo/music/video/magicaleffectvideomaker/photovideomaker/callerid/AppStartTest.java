package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

/** J1: the process starts through VideoMakerApplication, which prepares the shared interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationPreparesInterstitialAndConnectivityChecker() {
        VideoMakerApplication app = (VideoMakerApplication) RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        assertSame(app.getApplicationContext(), VideoMakerApplication.appContext);
        assertNotNull(InternetAvailabilityChecker.getInstance());
        // The ad stand-in answers "no fill": nothing is loaded, and showing is a no-op.
        assertFalse(VideoMakerApplication.interstitialAd.isAdLoaded());
        VideoMakerApplication.showInterstitialAd();
    }
}
