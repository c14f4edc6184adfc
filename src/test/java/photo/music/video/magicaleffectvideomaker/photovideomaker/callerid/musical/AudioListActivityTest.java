/*
 * Tests choosing a song for a video. @Before serves four fake MediaStore rows, makes every
 * ShadowMediaPlayer source report 30 s, opens AudioListActivity for a 6 s video and waits for its
 * first fragment, LocalAudioFragment, to get an adapter. The tests then play and pause rows, pick
 * a start on the cut fragment's range bar and read back start_time and the wrapped AudioClass.
 * They also find a song by name in AudioSearchActivity, whose answer the list relays, and switch
 * songs in both lists, which must release the earlier player.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.fragment.AudioCutFragment;
import app.fragment.LocalAudioFragment;
import app.parcel.Parcels;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.FirstActivityTest;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

/** J30: the phone's songs long enough for the video, one played and used from a chosen start, or found by name. */
@RunWith(RobolectricTestRunner.class)
public class AudioListActivityTest {
    /**
     * Polls through FirstActivityTest.waitFor, then idles the main looper so work posted when the
     * background step finished has run before the caller asserts.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        FirstActivityTest.waitFor(done);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Set afresh by openTheSongList before each test and read by all tests that use the phone's
     * list.
     */
    AudioListActivity list;
    LocalAudioFragment phone;

    /** A 6 s video asks for songs (as VideoCreatingOpenMusicClickListener does); the phone holds four. */
    @Before
    public void openTheSongList() throws Exception {
        // Durations in ms are 5000, 30000, 420000 and 60000. For a 6 s video the 5 s tone and the
        // 7-minute mix are expected to drop out, leaving Rain song at position 0 and Sunny day at
        // position 1.
        FakeMediaStore.serve(new String[]{"_display_name", "_data", "duration", "album_id", "album"},
                new Object[]{"Short tone.mp3", "/sdcard/Music/short.mp3", 5000, 1L, "Tones"},
                new Object[]{"Rain song.mp3", "/sdcard/Music/rain.mp3", 30000, 2L, "Songs"},
                new Object[]{"Long mix.mp3", "/sdcard/Music/mix.mp3", 420000, 2L, "Songs"},
                new Object[]{"Sunny day.mp3", "/sdcard/Music/sunny.mp3", 60000, 2L, "Songs"});
        // Every data source reports 30000 ms whatever its path, which is why the cut sheet's end
        // time reads 00:30.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // DURATION is the video length in seconds, here 6, matching what the song list filters
        // against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListActivity.class).putExtra("DURATION", 6);
        list = Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
        phone = (LocalAudioFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The adapter is set only after the background query of the fake store, so the test polls
        // for it.
        waitFor(() -> phone.audioListView.getAdapter() != null);
    }

    /**
     * Sends down, one move and up at mid-height, all stamped with the same time, so the view sees
     * a single jump from fromX to toX.
     */
    static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void aListedSongPlaysPausesAndIsUsedFromTheChosenStart() throws Exception {
        // Too short for the video and 7 minutes or more are left out
        assertEquals(2, phone.audioListView.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = phone.audioListView.findViewHolderForAdapterPosition(0);
        assertEquals("Rain song.mp3", ((TextView) row.itemView.findViewById(R.id.tv_audio_name)).getText().toString());
        // Taps on the same row toggle it: the first starts the song, the second pauses it, the
        // third resumes it.
        row.itemView.performClick();
        assertTrue(phone.mediaPlayer.isPlaying());
        row.itemView.performClick();
        assertFalse(phone.mediaPlayer.isPlaying());
        row.itemView.performClick();
        assertTrue(phone.mediaPlayer.isPlaying());
        // The looper is idled and the holder fetched again, since the row may have been rebound
        // after the taps.
        ShadowLooper.idleMainLooper();

        phone.audioListView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_use).performClick();
        ShadowLooper.idleMainLooper();
        AudioCutFragment cut = phone.audioCutFragment;
        assertTrue(cut.isAdded());
        assertEquals("00:30", cut.endTimeText.getText().toString());
        CrystalRangeSeekbar range = cut.rangeSeekbar;
        // Dragging the left thumb from 0 to half the width must give a start from 1 to 24 s; 24 is
        // the 30 s song less the 6 s video.
        drag(range, 0, range.getWidth() / 2f);
        int start = range.getSelectedMinValue().intValue();
        assertTrue(String.valueOf(start), start > 0 && start <= 24);
        ShadowLooper.idleMainLooper();
        // Moving the start seeks the player there; the 500 ms tolerance allows for rounding to
        // whole seconds.
        assertEquals(start * 1000, phone.mediaPlayer.getCurrentPosition(), 500);

        cut.trimButton.performClick();
        ShadowActivity shadow = Shadows.shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // start_time is returned as a string of whole seconds, and audio_path as a Parcels-wrapped
        // AudioClass.
        assertEquals(String.valueOf(start), shadow.getResultIntent().getStringExtra("start_time"));
        AudioClass song = Parcels.unwrap(shadow.getResultIntent().getParcelableExtra("audio_path"));
        assertEquals("/sdcard/Music/rain.mp3", song.getAudioPath());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aSongFoundByNameIsReturnedThroughTheCutSheet() throws Exception {
        list.findViewById(R.id.search_btn).performClick();
        ShadowActivity shadow = Shadows.shadowOf(list);
        Intent searchIntent = shadow.getNextStartedActivityForResult().intent;
        AudioSearchActivity search = Robolectric.buildActivity(AudioSearchActivity.class, searchIntent).setup().get();
        EditText query = search.findViewById(R.id.search_edittext);
        RecyclerView found = search.findViewById(R.id.effect_recyclerview);
        // "SUNNY" here and "sunny" below both find Sunny day.mp3, so the search ignores case.
        query.setText("SUNNY");
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // Clearing the query shows nothing, not every song
        search.findViewById(R.id.ivClearSearchText).performClick();
        waitFor(() -> found.getAdapter().getItemCount() == 0);
        assertEquals(0, found.getAdapter().getItemCount());
        query.setText("sunny");
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("Sunny day.mp3", search.adapter.filteredAudio.get(0).getAudioName());

        RecyclerView.ViewHolder row = found.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        assertTrue(search.mediaPlayer.isPlaying());
        ShadowLooper.idleMainLooper();
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_use).performClick();
        ShadowLooper.idleMainLooper();
        // controller is the search screen's cut sheet; Use must add it before trim can return a
        // result.
        assertTrue(search.controller.isAdded());
        search.controller.trimButton.performClick();
        ShadowActivity searchShadow = Shadows.shadowOf(search);
        assertEquals(Activity.RESULT_OK, searchShadow.getResultCode());
        assertTrue(search.isFinishing());

        // The song list hands the search's answer on to the video
        shadow.receiveResult(searchIntent, Activity.RESULT_OK, searchShadow.getResultIntent());
        // The range was never moved in the search, so the start relayed by the list is 0.
        assertEquals("0", shadow.getResultIntent().getStringExtra("start_time"));
        AudioClass song = Parcels.unwrap(shadow.getResultIntent().getParcelableExtra("audio_path"));
        assertEquals("/sdcard/Music/sunny.mp3", song.getAudioPath());
        assertTrue(list.isFinishing());
    }

    /** Another song's player replaces the old one, which is released; the paused song then starts afresh. */
    static void switchSongs(RecyclerView rows, Supplier<MediaPlayer> player, Supplier<AudioClass> chosen) {
        View rain = rows.findViewHolderForAdapterPosition(0).itemView;
        View sunny = rows.findViewHolderForAdapterPosition(1).itemView;
        // Two taps leave Rain playing and then paused; the player at that moment is kept to check
        // its state after Sunny takes over.
        rain.performClick();
        rain.performClick();
        MediaPlayer first = player.get();
        sunny.performClick();
        // END is the state ShadowMediaPlayer reaches once a player is released.
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(first).getState());
        // A tap on the paused Rain row now makes it the chosen song again, with a new player that
        // plays.
        rain.performClick();
        assertEquals("/sdcard/Music/rain.mp3", chosen.get().getAudioPath());
        assertTrue(player.get().isPlaying());
    }

    @Test
    public void anotherSongReleasesThePlayerAndThePausedSongStartsAfresh() throws Exception {
        // Suppliers read the fields at each call because the fragment replaces its player when
        // songs change.
        switchSongs(phone.audioListView, () -> phone.mediaPlayer, () -> phone.selectedAudio);
    }

    @Test
    public void inTheSearchTooAndAUsedSongThatCannotBeOpenedAsksAgain() throws Exception {
        list.findViewById(R.id.search_btn).performClick();
        AudioSearchActivity search = Robolectric.buildActivity(AudioSearchActivity.class, Shadows.shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView found = search.findViewById(R.id.effect_recyclerview);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("mp3");
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        switchSongs(found, () -> search.mediaPlayer, () -> search.selectedAudio);

        // the playing song's file is gone when Use is tapped
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/rain.mp3"), new IOException("gone"));
        ShadowLooper.idleMainLooper();
        // Using the Rain row must fail to open it: a toast asks for another song and the cut sheet
        // is not added.
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_use).performClick();
        assertEquals("Something went wrong. Please select audio again", ShadowToast.getTextOfLatestToast());
        assertFalse(search.controller.isAdded());
    }
}
