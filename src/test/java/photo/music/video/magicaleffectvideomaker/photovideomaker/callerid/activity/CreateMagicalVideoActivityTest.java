/*
 * Drives CreateMagicalVideoActivity under Robolectric from the photo editor's hand-over through
 * effects, music picking, spectrum settings and export. setUp gives each test fresh external
 * storage, makes every media source report 30 s, and makes the bundled songs' asset paths fail as
 * data sources. open() puts a red 40×30 bitmap in PhotoEditActivity.editedBitmap before building
 * the activity. Two shadows stand in for Visualizer's native limits and the media provider.
 * pickMusic, returnResult and create walk the picker and the length dialog. The export tests read
 * the real output with ffprobe, which must be on the PATH; waitFor comes from FirstActivityTest.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieImageAsset;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import app.fragment.EffectsFragment;
import app.fragment.SpectrumFragment;
import media.app.storage.StorageUtils;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import visualizer.renderer.VisualizerRenderer;

/** J18–J20: the edited photo with an effect, music and spectrum, rendered to a video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateMagicalVideoActivityTest.CaptureRange.class)
public class CreateMagicalVideoActivityTest {
    /** Visualizer's capture limits are native; these are a device's answers. */
    @Implements(Visualizer.class)
    public static class CaptureRange extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Smallest and largest capture sizes, 128 and 1024 samples.
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            // Visualizer reports its rate in millihertz, so this is 20 captures a second.
            return 20000;
        }
    }

    /** MediaStore's audio table holding one song. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric; the test sets the path
         * before registering the provider.
         */
        static String song;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The selection argument is read as a LIKE pattern with its % signs removed.
            // "%/Songs/%" becomes "/Songs/", which ".../Songs/tone.mp3" contains, so one row is
            // returned. A query without arguments always gets the row.
            if (args == null || song.contains(args[0].replace("%", ""))) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // Every column but _data holds "1", so a projection {_id, _data, duration}
                    // gives the row {"1", path, "1"}, and numeric columns parse as 1.
                    row[i] = projection[i].equals("_data") ? song : "1";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // Each test has its own external storage
        StorageUtils.prepareStorage();
        // Every data source reports a 30000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // As on a device, an asset path is no file path: the app then opens the asset itself
        for (String song : new String[]{"Music Bit 0.mp3", "Music Bit 1.mp3"}) {
            // setDataSource with either asset path throws this IOException, as it would on a
            // device.
            ShadowMediaPlayer.addException(DataSource.toDataSource("musics/" + song), new IOException("no such file"));
        }
    }

    static ActivityController<CreateMagicalVideoActivity> open() {
        // Must be set before the activity is built, which reads it during setup.
        PhotoEditActivity.editedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        PhotoEditActivity.editedBitmap.eraseColor(Color.RED);
        return Robolectric.buildActivity(CreateMagicalVideoActivity.class).setup();
    }

    /** Runs the command; its output, once it has exited with 0. */
    public static String run(String... cmd) throws Exception {
        // Merging stderr into stdout lets one read drain both, so the process cannot stall on a
        // full error pipe before waitFor.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // The output is the assertion message, so a failing command's text appears in the test
        // failure.
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editedPhotoComesOverAndAPickedEffectPlaysWithTheFirstSong() throws Exception {
        CropActivity.croppedImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        editor.findViewById(R.id.ivoption).performClick();
        // The shadow records the started intent without launching anything; the next activity is
        // built from it by hand.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(CreateMagicalVideoActivity.class.getName(), next.getComponent().getClassName());
        CreateMagicalVideoActivity activity = Robolectric.buildActivity(CreateMagicalVideoActivity.class, next).setup().get();
        assertSame(PhotoEditActivity.editedBitmap, ((BitmapDrawable) activity.croppedImage.getDrawable()).getBitmap());

        activity.findViewById(R.id.add_particles).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView effects = activity.findViewById(R.id.effects_recycler);
        // Looks up snow.json's position instead of assuming the list order; scrolling there makes
        // its view holder exist.
        int snow = ((EffectsFragment.EffectsAdapter) effects.getAdapter()).effects.indexOf("snow.json");
        effects.scrollToPosition(snow);
        ShadowLooper.idleMainLooper();
        effects.findViewHolderForAdapterPosition(snow).itemView.performClick();
        // The composition loads off the main thread; once it is set, 100 ms of looper time lets
        // the animation advance past 0.
        waitFor(() -> activity.animationView.getComposition() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.animationView.getProgress() > 0);
        // The effect's image comes from effect_images/snow/
        LottieImageAsset flake = activity.animationView.getComposition().getImages().get("img_0");
        // Drawing once makes the view resolve the image asset, after which the asset holds a
        // bitmap.
        activity.animationView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertNotNull(flake.getBitmap());

        // The first bundled song replaces any music and loops, copied out for FFmpeg
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.mediaPlayer.isLooping());
        assertTrue(activity.visualizerView.visualizer.getEnabled());
        assertEquals(new File(StorageUtils.tempDirectory, "Music Bit 0.mp3").getPath(), activity.musicPath);
        // Equal lengths show that the whole asset was copied, not just part of it.
        assertEquals(RuntimeEnvironment.getApplication().getAssets().openFd("musics/Music Bit 0.mp3").getLength(),
                new File(activity.musicPath).length());
    }

    @Test
    public void spectrumSettingsReachTheRendererAndThePanelAndScreenClose() {
        CreateMagicalVideoActivity activity = open().get();
        activity.findViewById(R.id.visulizer_button).performClick();
        ShadowLooper.idleMainLooper();
        SpectrumFragment spectrum = activity.visualizerFragment;
        // The first click hides the spectrum view and the second shows it again, so the radio
        // button works as a toggle.
        spectrum.spectrumRadioButton.performClick();
        assertEquals(View.GONE, activity.visualizerView.getVisibility());
        spectrum.spectrumRadioButton.performClick();
        assertEquals(View.VISIBLE, activity.visualizerView.getVisibility());
        spectrum.widthSeekBar.setProgress(9);
        spectrum.heightSeekBar.setProgress(20);
        // The middle of the colour bar, halfway from green to cyan
        spectrum.colorSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, spectrum.colorSeekBar.getWidth() / 2f, 5, 0));

        assertEquals(1, activity.visualizerView.renderers.size());
        VisualizerRenderer renderer = (VisualizerRenderer) activity.visualizerView.renderers.iterator().next();
        // Halfway from green (0,255,0) to cyan (0,255,255) gives (0,255,128).
        assertEquals(Color.rgb(0, 255, 128), renderer.paint.getColor());
        assertEquals(9f, renderer.paint.getStrokeWidth(), 0);
        assertEquals(3, renderer.binStride);
        // Bars every third byte pair, 20·log10((3²+4²)·2) = 33 high, drawn doubled less 10 up from the bottom
        activity.visualizerView.fft = new byte[]{3, 4, 0, 4, 3, 0};
        activity.visualizerView.draw(new Canvas(Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(activity.visualizerView.getHeight() - 56, renderer.fftPoints[3], 0);
        assertEquals(12, renderer.fftPoints[4], 0);

        // A tap on the photo hides the panel; back leaves
        activity.imageContainer.performClick();
        // 200 ms of looper time lets the panel finish hiding before its visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, activity.optionsFrame.getVisibility());
        activity.findViewById(R.id.go_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBundledAndADeviceSongComeBackAndLoop() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Songs/tone.mp3");
        song.getParentFile().mkdirs();
        // A real bundled mp3 is copied to external storage so the device song is a playable file.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("musics/Music Bit 2.mp3")) {
            Files.copy(in, song.toPath());
        }
        FakeMedia.song = song.getPath();
        // Registered under the "media" authority, the provider answers the activity's MediaStore
        // queries.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        CreateMagicalVideoActivity activity = open().get();

        // Backing out of the picker leaves the music as it was
        SelectMusicActivity picker = pickMusic(activity);
        picker.onBackPressed();
        // Backing out sets no result intent, so returnResult gives null, and musicPath keeps its
        // empty start value.
        assertNull(returnResult(activity, picker));
        assertEquals("Music selection cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.musicPath);

        // "Default Songs": a bundled song, played from the asset and copied out
        picker = pickMusic(activity);
        RecyclerView bundled = picker.findViewById(R.id.assets_recycler_view);
        // The bundled list is filled from a worker thread, so the test waits for the adapter
        // before touching rows.
        waitFor(() -> bundled.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        bundled.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The picker returns the asset path. Because setUp makes that path fail as a data source,
        // the activity plays the asset itself and copies it to tempDirectory.
        assertEquals("musics/Music Bit 1.mp3", returnResult(activity, picker));
        assertTrue(activity.mediaPlayer.isPlaying() && activity.mediaPlayer.isLooping());
        assertTrue(activity.visualizerView.visualizer.getEnabled());
        assertEquals(new File(StorageUtils.tempDirectory, "Music Bit 1.mp3").getPath(), activity.musicPath);
        assertTrue(new File(activity.musicPath).isFile());

        // "Your Songs": the song's folder, then the song
        picker = pickMusic(activity);
        ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        RecyclerView folders = picker.findViewById(R.id.music_folder_recycler);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView files = picker.findViewById(R.id.music_file_recycler);
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(song.getPath(), returnResult(activity, picker));
        assertEquals(song.getPath(), activity.musicPath);
        // A device song is played straight from its own path, not copied.
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.mediaPlayer.isPlaying() && activity.mediaPlayer.isLooping());
    }

    static SelectMusicActivity pickMusic(CreateMagicalVideoActivity activity) {
        activity.findViewById(R.id.add_music).performClick();
        // Peeks and does not take the request, so returnResult can take the same request later to
        // deliver the answer.
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        // 200 is the request code the activity uses for the music picker.
        assertEquals(200, request.requestCode);
        SelectMusicActivity picker = Robolectric.buildActivity(SelectMusicActivity.class, request.intent).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    static String returnResult(CreateMagicalVideoActivity activity, SelectMusicActivity picker) {
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The result is delivered against the original request intent, with the picker's own
        // result code and intent, as the system would do.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(), result);
        ShadowLooper.idleMainLooper();
        return result == null ? null : result.getStringExtra("path");
    }

    static Dialog create(CreateMagicalVideoActivity activity) {
        activity.findViewById(R.id.create_video).performClick();
        // create_video opens a list dialog of video lengths.
        ListView lengths = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Idling lays out the list, so child 0 exists before it is clicked.
        ShadowLooper.idleMainLooper();
        lengths.performItemClick(lengths.getChildAt(0), 0, 0);
        // After a length is chosen, the latest dialog is the loading dialog that tracks the
        // export.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w64dp-h148dp")
    public void fifteenSecondsWithEffectAndMusicBecomeAnMp4ForTheShareScreen() throws Exception {
        CreateMagicalVideoActivity activity = open().get();
        // Picks the effect directly, the way the effects panel reports a choice.
        activity.onResult("bubbles.json", 0);
        waitFor(() -> activity.animationView.getComposition() != null);
        Dialog loading = create(activity);
        TextView percent = loading.findViewById(R.id.loading_percentage);
        // Export runs off the main thread; it is done once the share screen has been started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("path"));
        assertEquals(StorageUtils.creationsDirectory, video.getParent());
        assertEquals("100%", percent.getText().toString());
        assertFalse(loading.isShowing());
        assertTrue(activity.isFinishing());
        String[] streams = run("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=codec_type,width,height,r_frame_rate,nb_read_frames", "-of", "csv=p=0", video.getPath()).split("\n");
        // 450 frames at 30 per second make the fifteen seconds chosen as the first length.
        assertEquals("video,64,48,30/1,450", streams[0]);
        // The audio stream comes from the bundled song the effect started.
        assertTrue(streams[1].startsWith("audio,"));
        // The effect was stepped frame by frame: the frames' mean brightness changes along the video
        String[] means = run("ffprobe", "-v", "error", "-f", "lavfi", "movie=" + video.getPath() + ",signalstats",
                "-show_entries", "frame_tags=lavfi.signalstats.YAVG", "-of", "csv=p=0").split("\n");
        assertTrue(Arrays.stream(means).distinct().count() > 10);
    }

    @Test
    @Config(qualifiers = "w64dp-h148dp")
    public void aVideoFinishedWhilePausedIsAnnouncedAndOpensTheShareScreen() throws Exception {
        ActivityController<CreateMagicalVideoActivity> controller = open();
        CreateMagicalVideoActivity activity = controller.get();
        create(activity);
        // Pausing right after the export starts makes it finish while the screen is not in front.
        controller.pause();
        waitFor(activity::isFinishing);

        // With the screen paused, no activity is started; the result is announced by notification
        // 9856 instead.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(9856);
        assertEquals("Video Created", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap intent carries the same share screen and a path to a file that
        // exists.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ShareActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(new File(tap.getStringExtra("path")).isFile());
    }

    @Test
    @Config(qualifiers = "w64dp-h148dp")
    public void aSongFFmpegCannotReadEndsInTheFailureText() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.mp3");
        // A text file with an mp3 name reaches the activity as if picked, and the export fails on
        // it.
        Files.write(broken.toPath(), "not a song".getBytes(StandardCharsets.UTF_8));
        CreateMagicalVideoActivity activity = open().get();
        activity.findViewById(R.id.add_music).performClick();
        // RESULT_OK with a "path" extra mirrors what the picker returns.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", broken.getPath()));
        Dialog loading = create(activity);
        TextView status = loading.findViewById(R.id.loading_text);
        String failed = activity.getString(R.string.failed_to_create_video);
        waitFor(() -> failed.equals(status.getText().toString()));

        // On failure the loading dialog stays up with the failure text, and the screen does not
        // close.
        assertTrue(loading.isShowing());
        assertFalse(activity.isFinishing());
    }

    /** The device's MediaStore with a song in each of the folders Songs and Songs2, answering as its SQLite does. */
    public static class TwoFolders extends FakeMedia {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query builds a fresh in-memory SQLite database, so the activity's own selection
            // and LIKE arguments are really evaluated. The columns have no types, so unset ones
            // are null.
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("create table audio(_id, artist, title, album, _data, _display_name, duration)");
            for (String folder : new String[]{"Songs", "Songs2"}) {
                // Each row's _id is its folder name, and its _data is the song's full path.
                db.execSQL("insert into audio(_id, _data) values(?, ?)", new Object[]{folder, new File(Environment.getExternalStorageDirectory(), folder + "/tone.mp3").getPath()});
            }
            return db.query("audio", projection, selection, args, null, null, order);
        }
    }

    @Test
    public void aFolderListsOnlyItsOwnSongsNotThoseOfAFolderWhoseNameStartsLikeIt() throws Exception {
        for (String folder : new String[]{"Songs", "Songs2"}) {
            File song = new File(Environment.getExternalStorageDirectory(), folder + "/tone.mp3");
            song.getParentFile().mkdirs();
            song.createNewFile();
        }
        Robolectric.setupContentProvider(TwoFolders.class, "media");
        SelectMusicActivity picker = pickMusic(open().get());
        ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        RecyclerView folders = picker.findViewById(R.id.music_folder_recycler);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Each folder holds one song, so exactly one file must be listed; a pattern that only
        // matched the start of the folder name would also list Songs2's song under Songs.
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.music_file_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theScreenKeepsTheWakeLockOnlyWhileShownAndLeavingReleasesPlayerTimerAndVisualizer() {
        ActivityController<CreateMagicalVideoActivity> controller = open();
        CreateMagicalVideoActivity activity = controller.get();
        activity.onResult("snow.json", 0);
        // After an effect is picked, the resumed screen holds the wake lock. Pause releases it,
        // and resume takes it again.
        assertTrue(activity.wakeLock.isHeld());
        controller.pause();
        assertFalse(activity.wakeLock.isHeld());
        controller.resume();
        assertTrue(activity.wakeLock.isHeld());

        activity.onBackPressed();
        // Runs the rest of the lifecycle to destroy after back, so every release path is
        // exercised.
        controller.pause().stop().destroy();
        assertFalse(activity.wakeLock.isHeld());
        // END is the state a MediaPlayer reaches only after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
        // A released Visualizer throws IllegalStateException on use.
        assertThrows(IllegalStateException.class, () -> activity.visualizerView.visualizer.getEnabled());
        // A java.util.Timer throws IllegalStateException on schedule once it has been cancelled.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
    }
}
