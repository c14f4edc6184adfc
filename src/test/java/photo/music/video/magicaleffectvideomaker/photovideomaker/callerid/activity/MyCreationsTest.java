/*
 * Opens My Creations the way a user does, by clicking on HomeActivity, and writes sample videos
 * into the creations folder before the list activity is built from the intent that click started.
 * open waits for the loading dialog to close, and row reads holders from MyCreationActivity's
 * static recyclerView and adapter. The newer and older fields keep the two files expected in the
 * list, so the assertions compare against their paths. play continues from a row tap into
 * ShareActivity, and FileProvider's static cache is cleared before each test so its URIs point
 * into that test's storage.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import app.adapters.VideoAdapter;
import media.app.storage.StorageUtils;

/** J8-J12: My Creations lists the videos newest first; a row shares (chooser or one app), deletes, or opens ShareActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(true) and left null after open(false).
     */
    private File older, newer;

    /** Robolectric gives each test a new external storage folder; FileProvider keeps the roots it read first. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The private static cache is reached by reflection; clearing it makes the next URI
        // request read its roots again against this test's storage folder instead of an earlier
        // test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens My Creations from HomeActivity, as the user does, after putting the videos in the folder. */
    private MyCreationActivity open(boolean withVideos) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.myCreationButton.performClick();
        // The intent HomeActivity started is reused, so the list activity gets exactly what the
        // app would pass it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (withVideos) {
            // The files are written before the list activity is built, so its load sees them.
            File dir = new File(StorageUtils.creationsDirectory);
            // Worked case: newer is 12288 bytes at 2,000,000 ms and older is 12288 bytes at
            // 1,000,000 ms, while the third file is the latest at 3,000,000 ms but only 9216
            // bytes, under 10 KB, so the expected list is [newer, older].
            newer = video(dir, "1700000002000.mp4", 12 * 1024, 2_000_000);
            older = video(dir, "1700000001000.mp4", 12 * 1024, 1_000_000);
            video(dir, "1700000003000.mp4", 9 * 1024, 3_000_000);
        }
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
        // The shared waitFor pumps the main looper until the loading dialog is gone.
        FirstActivityTest.waitFor(() -> !activity.loadingDialog.isShowing());
        // One more idle so the RecyclerView lays out and rows have view holders.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static File video(File dir, String name, int size, long modified) throws Exception {
        File file = new File(dir, name);
        // The content is all zero bytes; only the length is used by the listing.
        Files.write(file.toPath(), new byte[size]);
        // The time set here is what decides newest first; the boolean it returns is ignored.
        file.setLastModified(modified);
        return file;
    }

    private static VideoAdapter.VideoViewHolder row(int position) {
        // Returns null for a position that is not laid out, so callers rely on the idle in open.
        return (VideoAdapter.VideoViewHolder) MyCreationActivity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheVideosOver10KbNewestFirst() throws Exception {
        open(true);
        assertEquals(List.of(newer.getAbsolutePath(), older.getAbsolutePath()), MyCreationActivity.adapter.paths);
        // Two children confirm that the 9 KB file got no row of its own.
        assertEquals(2, MyCreationActivity.recyclerView.getChildCount());
    }

    @Test
    public void anEmptyFolderSetsNoList() throws Exception {
        open(false);
        // An empty folder leaves the RecyclerView without any adapter, not with an empty one.
        assertNull(MyCreationActivity.recyclerView.getAdapter());
    }

    @Test
    public void shareSendsTheVideoThroughTheProviderWithTheChooser() throws Exception {
        MyCreationActivity activity = open(true);
        // Row 1 is the older file, given newest-first order.
        row(1).shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".provider".
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        // Reading through the content resolver proves the URI resolves to the real file: 12288
        // bytes, the same as older.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertEquals(older.length(), in.readAllBytes().length);
        }
        // Only the end of the text is checked: the app's store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    @Test
    public void rowIconsShareToTheInstalledAppOrSayItIsNotInstalled() throws Exception {
        MyCreationActivity activity = open(true);
        // With no matching package installed, a toast is expected and nothing is started.
        row(0).whatsappButton.performClick();
        assertEquals("Whatsapp app is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Installing a PackageInfo under this package name is enough for the package manager to
        // report the app, which the second icon then targets.
        PackageInfo lite = new PackageInfo();
        lite.packageName = "com.facebook.lite";
        shadowOf(app.getPackageManager()).installPackage(lite);
        row(0).facebookButton.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.lite", send.getPackage());
        assertEquals("video/mp4", send.getType());
        // Row 0 is the newer file, so the shared URI must end in its name.
        assertEquals(newer.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsRow() throws Exception {
        MyCreationActivity activity = open(true);
        row(0).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removed row stays a child until RecyclerView's remove animation has run its frames.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(newer.exists());
        // The first broadcast after the delete carries the removed file's file URI.
        assertEquals(Uri.fromFile(newer), shadowOf(app).getBroadcastIntents().get(0).getData());
        // The adapter's own path list shrinks as well as the file being removed from disk.
        assertEquals(List.of(older.getAbsolutePath()), MyCreationActivity.adapter.paths);
        assertEquals(1, MyCreationActivity.recyclerView.getChildCount());
    }

    private ShareActivity play() throws Exception {
        MyCreationActivity list = open(true);
        // Tapping the row itself, not one of its icons, starts ShareActivity with the row's video.
        row(0).itemView.performClick();
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCardPlaysTheVideoInALoopAndPlayPauses() throws Exception {
        ShareActivity share = play();
        ShadowVideoView video = shadowOf(share.videoView);
        assertEquals(newer.getAbsolutePath(), video.getVideoPath());
        // Registers a 4000 ms duration with no preparation delay for this path, so the MediaPlayer
        // below can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(newer.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(newer.getAbsolutePath());
        player.prepare();

        // The listener the screen set on its VideoView is called directly with the prepared
        // player.
        video.getOnPreparedListener().onPrepared(player);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // mediaIndex is expected to hold the player's duration, 4000.
        assertEquals(4000, share.mediaIndex);
        share.playButton.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        share.playButton.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // At the end the video starts again: the state before the last one is then START too.
        video.getOnCompletionListener().onCompletion(player);
        assertEquals(ShadowVideoView.START, video.getPrevVideoState());

        // Returning true marks the error as handled, and a toast is expected.
        assertTrue(video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertEquals("Video Player Supporting issue.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareButtonSendsTheVideoThroughTheProvider() throws Exception {
        ShareActivity share = play();
        share.shareButton.performClick();
        // The started intent is a chooser; the send intent is inside it as EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertEquals(newer.getName(), stream.getLastPathSegment());
    }

    @Test
    public void deleteOnTheVideoScreenRemovesItAndReturnsToTheList() throws Exception {
        ShareActivity share = play();
        assertEquals(View.VISIBLE, share.deleteButton.getVisibility());
        share.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(newer.exists());
        assertEquals(Uri.fromFile(newer), shadowOf(app).getBroadcastIntents().get(0).getData());
        Intent back = shadowOf(share).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), back.getComponent().getClassName());
        // assertEquals on the whole flag set means exactly NEW_TASK and CLEAR_TOP, with no other
        // flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(share.isFinishing());
    }
}
