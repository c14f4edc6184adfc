/*
 * Robolectric tests for VideoCreatingActivity: one renders a real video and checks the file, the
 * other edits the photo strip and then leaves. The rendering test needs ffmpeg and ffprobe on the
 * path. It makes a red landscape photo, a blue portrait photo and a 20 s tone, opens the activity
 * through open(), and feeds back a song choice as if AudioListActivity had answered. It then
 * presses create and reads the saved file's streams and two of its frames. ScannerShadow replaces
 * the media scanner in that test only, so the scan completes at once and the activity moves on to
 * the share screen. The strip test uses made-up paths and never renders: it replaces a photo
 * through a real SelectPhotoActivity, reorders by calling the drag callback directly and answers
 * the back dialog.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.support.ImageQueryColumns;
import app.parcel.Parcels;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivityTest;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivityTest;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/** J29: the template's photos and a song from its start time are rendered into the creations folder. */
@RunWith(RobolectricTestRunner.class)
public class VideoCreatingActivityTest {
    /** The system's media scanner, which reports each file it is given as scanned. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerShadow {
        /**
         * Calls the listener once for each path, on the calling thread and before returning, with
         * a file URI built from that path. The mime types are ignored, so the activity's
         * scan-finished code runs at once.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener client) {
            for (String path : paths) {
                client.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }

    /**
     * Builds an effect with only its width set and passes it, with the photo paths in the given
     * order, as Parcels-wrapped extras. setup() takes the activity through create, start and
     * resume, so its views can be clicked as soon as it returns.
     */
    private static VideoCreatingActivity open(String width, String... photos) {
        media.app.storage.StorageUtils.prepareStorage(); // the creations folder on this test's storage, as HomeActivity makes it
        VideoListClass effect = new VideoListClass();
        effect.setWidth(width);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCreatingActivity.class)
                .putExtra("effect", Parcels.wrap(effect))
                .putExtra("imageArray", Parcels.wrap(new ArrayList<>(Arrays.asList(photos))));
        return Robolectric.buildActivity(VideoCreatingActivity.class, intent).setup().get();
    }

    /** The colour (r, g, b) of the video's middle pixel at that second. */
    private static String pixel(String video, double second) throws Exception {
        // Seeks to the given second, decodes one frame, crops a 2×2 block (ffmpeg centres a crop
        // when no x and y are given), averages it down to one pixel and writes its three rgb24
        // bytes to standard output.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", video, "-frames:v", "1",
                "-vf", "crop=2:2,scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = process.getInputStream().readAllBytes();
        // Each channel is masked to 0–255 and divided by 128, so it becomes 0 or 1: pure red (255,
        // 0, 0) gives "100" and pure blue gives "001". The empty string makes the first + a string
        // join; without it, the first two digits would be added as numbers. If ffmpeg writes
        // nothing, indexing the empty array throws and the test fails.
        return (rgb[0] & 0xff) / 128 + "" + (rgb[1] & 0xff) / 128 + (rgb[2] & 0xff) / 128;
    }

    @Test
    @Config(shadows = ScannerShadow.class)
    public void photosAndChosenSongBecomeAPortraitVideo() throws Exception {
        // The inputs go in a fresh temp directory. One photo is landscape (320×240) and one is
        // portrait (240×320), so both orientations have to be fitted into the same portrait frame.
        File dir = Files.createTempDirectory("creating").toFile();
        String red = new File(dir, "red.png").getPath();
        String blue = new File(dir, "blue.png").getPath();
        String song = new File(dir, "song.m4a").getPath();
        CreateMagicalVideoActivityTest.run("ffmpeg", "-f", "lavfi", "-i", "color=c=red:s=320x240", "-frames:v", "1", red);
        CreateMagicalVideoActivityTest.run("ffmpeg", "-f", "lavfi", "-i", "color=c=blue:s=240x320", "-frames:v", "1", blue);
        // The tone lasts 20 s, so starting it at 5 s still leaves 15 s, more than the 6 s the
        // video needs.
        CreateMagicalVideoActivityTest.run("ffmpeg", "-f", "lavfi", "-i", "sine=frequency=440:duration=20", "-c:a", "aac", song);
        // The effect width is the string "544". It reaches the share screen unchanged, while the
        // rendered file is checked separately at 540×960.
        VideoCreatingActivity activity = open("544", red, blue);

        // The song list is asked for songs lasting the whole video (3 s a photo)
        activity.findViewById(R.id.bt_music).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent songList = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AudioListActivity.class.getName(), songList.getComponent().getClassName());
        // 2 photos × 3 s = 6, passed as an int extra.
        assertEquals(6, songList.getIntExtra("DURATION", 0));
        // Delivers the result for the intent the activity started, as the song list would.
        // start_time is sent as the string "5", and the song as a Parcels-wrapped AudioClass.
        shadow.receiveResult(songList, Activity.RESULT_OK, new Intent().putExtra("start_time", "5")
                .putExtra("audio_path", Parcels.wrap(new AudioClass("song", song))));
        // audioPath is read as a static field of the class, not from this activity instance.
        assertEquals(song, VideoCreatingActivity.audioPath);

        activity.findViewById(R.id.bt_create).performClick();
        // The create button being enabled again is taken as the sign that rendering has ended and
        // the file has been saved.
        FirstActivityTest.waitFor(activity.createButton::isEnabled);
        assertNotNull(activity.savedPath);
        assertTrue(activity.savedPath.startsWith(media.app.storage.StorageUtils.creationsDirectory));
        // Once scanned, the video goes to the share screen
        Intent share = shadow.getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(activity.savedPath, share.getStringExtra("saved_file_path"));
        assertEquals("544", ((VideoListClass) Parcels.unwrap(share.getParcelableExtra("effect"))).getWidth());
        // nw=1 drops the section wrappers, so the output is plain key=value lines: codec, width
        // and height for each stream, then the container's duration.
        String info = CreateMagicalVideoActivityTest.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height:format=duration",
                "-of", "default=nw=1", activity.savedPath);
        // Passing the probe output as the message shows the whole output if the check fails.
        assertTrue(info, info.contains("codec_name=h264") && info.contains("width=540") && info.contains("height=960"));
        assertTrue(info, info.contains("codec_name=aac"));
        // (?s) lets . cross newlines, so the pattern pulls the number out of the multi-line
        // output; for example, "duration=6.016000" gives 6.016.
        double duration = Double.parseDouble(info.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
        assertEquals(6.0, duration, 0.3);
        // The photos in their order, 3 s each
        assertEquals("100", pixel(activity.savedPath, 1));
        assertEquals("001", pixel(activity.savedPath, 4));
    }

    @Test
    public void aReplacedPhotoTakesItsSlotAndADragReorders() {
        // No scanner shadow is configured here, and the create button is never pressed.
        VideoCreatingActivity activity = open("720", "/a.png", "/b.png", "/c.png");
        RecyclerView strip = activity.findViewById(R.id.rv_image_selection);
        // Runs whatever is queued on the main looper before the strip's view holders are looked up
        // by position.
        ShadowLooper.idleMainLooper();

        // Tapping the second photo's select layer asks SelectPhotoActivity for one photo (request 21)
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_image_select).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The request code is 21, and tapped_index carries the adapter position that was tapped
        // (1).
        assertEquals(21, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra("tapped_index", -1));
        // There the tapped photo is cropped and sent back on its own
        FakeMediaStore.serve(ImageQueryColumns.PROJECTION, new Object[]{"/sdcard/DCIM/new.jpg", "Camera", "1", 300L, 10f, 640f, 0L});
        // Built from the very intent the activity sent, so it sees the same extras, including
        // tapped_index.
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, pick.intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The crop's output path is kept so the slot's new value can be compared with it.
        String cropped = ((Uri) SelectPhotoActivityTest.crop(select, 0, true).getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath();
        assertTrue(select.isFinishing());
        // Hands the picker's result intent back to the activity, as the system would after the
        // picker finishes.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());
        // Only slot 1 changes; the photos before and after it keep their places.
        assertEquals(Arrays.asList("/a.png", cropped, "/c.png"), activity.photoPaths);
        // Lets the adapter's update reach the strip before its holders are used for the drag.
        ShadowLooper.idleMainLooper();

        // Dragging the first photo onto the second swaps them in the video's order
        new swipe.FadeSwipeCallback(activity.photoAdapter).onMove(strip,
                strip.findViewHolderForAdapterPosition(0), strip.findViewHolderForAdapterPosition(1));
        assertEquals(Arrays.asList(cropped, "/a.png", "/c.png"), activity.photoPaths);

        // Back asks first; "yes" leaves
        activity.onBackPressed();
        // goBackDialog is read as a field of the activity; onBackPressed opens it instead of
        // finishing.
        assertTrue(activity.goBackDialog.isShowing());
        activity.goBackDialog.findViewById(R.id.bt_yes).performClick();
        assertFalse(activity.goBackDialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
