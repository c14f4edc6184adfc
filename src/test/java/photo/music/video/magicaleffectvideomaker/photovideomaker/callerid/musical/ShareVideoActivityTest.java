/*
 * Checks the screen that previews a finished video and shares it. open copies a sample mp4 into a
 * fresh creations folder and starts the screen with its path and an effect whose width string sets
 * the preview's shape. shared unpacks the chooser the screen started last and checks the SEND
 * intent inside it. The tests cover the portrait and landscape boxes, looping playback, sharing to
 * an installed app or the chooser, the toast for a missing app, and the back dialog.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.parcel.Parcels;
import media.app.storage.StorageUtils;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivityTest;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.HomeActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/** J31: the created video loops in the preview; it is shared to an app or through the chooser, or left for home. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest {
    /**
     * width is the effect's width as a string: "544" gives a portrait box, "720" a landscape one.
     */
    static ShareVideoActivity open(String width) throws Exception {
        // Each test has its own storage: the creations folder as HomeActivity prepares it, and
        // FileProvider's roots (cached once per device) read anew
        StorageUtils.prepareStorage();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        File video = new File(StorageUtils.creationsDirectory, "made.mp4");
        // Reads the sample relative to the working directory; REPLACE_EXISTING lets a later test
        // copy over it.
        Files.copy(Paths.get("stubs/stubserver/data/effects/videos/effect.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        VideoListClass effect = new VideoListClass();
        effect.setWidth(width);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class)
                .putExtra("saved_file_path", video.getPath()).putExtra("effect", Parcels.wrap(effect));
        return Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
    }

    /** The SEND intent inside the chooser the activity started last. */
    static Intent shared(ShadowActivity shadow, String title) {
        // Takes the most recent started intent, so call it right after the click that shares.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The app's FileProvider authority, so the video goes out as a content uri, not a file
        // path.
        assertEquals("photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.provider", stream.getAuthority());
        // The path is the failure message, so a wrong root shows in the report.
        assertTrue(stream.getPath(), stream.getPath().endsWith("/MyCreations/made.mp4"));
        return send;
    }

    @Test
    public void aPortraitVideoLoopsAndIsSharedToWhatsappOrThroughTheChooser() throws Exception {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // A launcher activity for com.whatsapp makes the package count as installed; Instagram
        // gets no such entry in the other test.
        packages.addActivityIfNotPresent(whatsapp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(whatsapp, launcher);
        ShareVideoActivity activity = open("544");

        ViewGroup.LayoutParams box = activity.playerParent.getLayoutParams();
        // Portrait: the width is 9/16 of the height with integer division, e.g. height 1600 gives
        // width 900.
        assertEquals(box.height * 9 / 16, box.width);
        assertSame(activity.player, activity.playerView.getPlayer());
        assertTrue(activity.player.getPlayWhenReady());
        // The timeline stays empty until the media source is prepared.
        FirstActivityTest.waitFor(() -> !activity.player.getCurrentTimeline().isEmpty());
        // Looping: after the one clip comes the same clip again
        assertEquals(0, activity.player.getNextWindowIndex());

        ShadowActivity shadow = Shadows.shadowOf(activity);
        activity.findViewById(R.id.iv_whatsapp).performClick();
        // The package limits the share to WhatsApp, and the title differs from the generic one.
        assertEquals("com.whatsapp", shared(shadow, "Share Chingari Video Status").getPackage());
        activity.findViewById(R.id.iv_more).performClick();
        // The more button leaves the package unset, so any app may take the video.
        assertNull(shared(shadow, "Share Video Status").getPackage());
    }

    @Test
    public void noAppToShareToAndTheWayHome() throws Exception {
        ShareVideoActivity activity = open("720");
        ViewGroup.LayoutParams box = activity.playerParent.getLayoutParams();
        // Landscape: the height is 9/16 of the width, e.g. width 1280 gives height 720.
        assertEquals(box.width * 9 / 16, box.height);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        activity.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Please Install Application First", ShadowToast.getTextOfLatestToast());
        // With no app to share to, only the toast appears and no intent is started.
        assertNull(shadow.getNextStartedActivity());

        // Back asks and pauses; cancel plays on, yes goes home
        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.goBackDialog.isShowing());
        assertFalse(activity.player.getPlayWhenReady());
        activity.goBackDialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(activity.goBackDialog.isShowing());
        assertTrue(activity.player.getPlayWhenReady());
        activity.findViewById(R.id.ic_back).performClick();
        activity.goBackDialog.findViewById(R.id.bt_yes).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP drops the activities above an existing HomeActivity.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
