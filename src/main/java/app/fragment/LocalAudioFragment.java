/*
 * Lists the device's audio files from MediaStore whose length falls within a duration range and
 * shows them through AudioListAdapter. onCreateView reads the minimum length from the host
 * activity's DURATION extra and starts AudioLoadTask, which fills the static audioList in the
 * background and then installs the adapter. The search button opens AudioSearchActivity for a
 * result, and onActivityResult hands the chosen audio back as this activity's result and finishes
 * it. The MediaPlayer is released in onPause and replaced in onResume, and the playing and
 * selected indices reset when the fragment stops being visible to the user.
 */
package app.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.parcel.Parcels;

import app.adapters.AudioListAdapter;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.AudioSearchActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

public class LocalAudioFragment extends Fragment {
    /**
     * Static, so every instance shares one list; AudioLoadTask clears it before each fill.
     */
    public static ArrayList<AudioClass> audioList = new ArrayList<>();
    public Uri mediaUri;
    /**
     * Counted in whole seconds. onCreateView replaces the 22 with the DURATION extra, or 0 when
     * that extra is absent.
     */
    public int minDuration = 22;
    public RecyclerView audioListView;
    public Cursor cursor;
    public ContentResolver contentResolver;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public AudioClass selectedAudio;
    public AudioListAdapter selectionAdapter;
    /**
     * -1 means no row is playing or selected.
     */
    public int playingIndex = -1;
    public int selectedIndex = -1;
    
    public RelativeLayout noAudioView;
    public FloatingActionButton searchButton;
    public Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    public AudioCutFragment audioCutFragment;

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_phone, viewGroup, false);

        this.minDuration = getActivity().getIntent().getIntExtra("DURATION", 0);
        this.audioListView = rootView.findViewById(R.id.rv_localaudio_list);
        this.noAudioView = rootView.findViewById(R.id.no_audio_view);
        this.audioListView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.audioCutFragment = new AudioCutFragment(this);
        // Loading runs in the background, and selectionAdapter stays null until the task's
        // onPostExecute has run.
        new AudioLoadTask(null).execute(new Void[0]);
        this.searchButton = rootView.findViewById(R.id.search_btn);
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View view) {
                Intent intent = new Intent(LocalAudioFragment.this.getContext(), AudioSearchActivity.class);
                // The search applies the same minimum duration as this list.
                intent.putExtra("DURATION", LocalAudioFragment.this.minDuration);
                intent.putExtra("fragment", "localfragment");

                // Start the search for a result (request code 11) through the host activity
                startActivityForResult(intent, 11);
            }
        });
        this.audioListView.addOnScrollListener(new RecyclerView.OnScrollListener() { 
            @Override 
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) calls show on a hidden button; scrolling up (dy < 0)
                // calls hide on a visible one.
                if (dy > 0 && LocalAudioFragment.this.searchButton.getVisibility() != View.VISIBLE) {
                    LocalAudioFragment.this.searchButton.show();
                } else if (dy < 0 && LocalAudioFragment.this.searchButton.getVisibility() == View.VISIBLE) {
                    LocalAudioFragment.this.searchButton.hide();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards start_time and the audio unchanged.
        if (requestCode == 11 && intent != null) {
            String start_time = intent.getStringExtra("start_time");
            Log.e("start_time276", start_time);
            AudioClass audioClass = Parcels.unwrap(intent.getParcelableExtra("audio_path"));
            Log.e("pathaudio278", audioClass.getAudioPath());
            Intent result = new Intent();
            result.putExtra("start_time", start_time);
            result.putExtra("audio_path", Parcels.wrap(audioClass));
            result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    @Override 
    public void onPause() {
        super.onPause();
        // A released player can't be reused; onResume assigns a new one. Errors are only logged.
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                }
                this.mediaPlayer.release();
            }
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    @Override 
    public void onResume() {
        super.onResume();
        // The first resume replaces the player made with the fragment; releasing twice is harmless.
        this.mediaPlayer.release();
        this.mediaPlayer = new MediaPlayer();
    }

    @Override 
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When isVisibleToUser is false while the fragment is attached and visible, playback
        // pauses. Both indices then reset to -1 so no row shows as playing or selected.
        if (isVisible() && !isVisibleToUser) {
            this.mediaPlayer.pause();
            this.playingIndex = -1;
            this.selectedIndex = -1;
            AudioListAdapter audioListAdapter = this.selectionAdapter;
            // selectionAdapter is null until AudioLoadTask has finished.
            if (audioListAdapter != null) {
                audioListAdapter.setSelectedPosition(-1, -1);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Queries MediaStore on a background thread, then updates the enclosing fragment's views on
     * the main thread; it reads and writes the fragment's fields directly.
     */
    public class AudioLoadTask extends AsyncTask<Void, Void, Void> {
        
        
        public AudioLoadTask(Object obj) {
        }

        @Override 
        public Void doInBackground(Void... voidArr) {
        // Clearing first makes a reload replace the list instead of appending to it.
        if (LocalAudioFragment.audioList.size() > 0) {
            LocalAudioFragment.audioList.clear();
        }
        LocalAudioFragment.this.contentResolver = LocalAudioFragment.this.getContext().getContentResolver();
        LocalAudioFragment.this.mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Asks for all columns with no selection or sort order, so rows arrive in the provider's
        // default order.
        LocalAudioFragment.this.cursor = LocalAudioFragment.this.contentResolver.query(LocalAudioFragment.this.mediaUri, null, null, null, null);
        if (LocalAudioFragment.this.cursor != null) {
            while (LocalAudioFragment.this.cursor.moveToNext()) {
                // Duration is in milliseconds and reduced to seconds by integer division. With
                // minDuration 22, 21999 ms counts as 21 s and is dropped, while 185400 ms counts
                // as 185 s and is kept; anything of 420 s or more is dropped.
                int duration = LocalAudioFragment.this.cursor.getInt(LocalAudioFragment.this.cursor.getColumnIndexOrThrow("duration"));
                if (duration / 1000 >= LocalAudioFragment.this.minDuration) {
                    if (duration / 1000 < 420) {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor
                        // lacks the named column.
                        String path = LocalAudioFragment.this.cursor.getString(LocalAudioFragment.this.cursor.getColumnIndexOrThrow("_data"));
                        LocalAudioFragment.audioList.add(new AudioClass(LocalAudioFragment.this.cursor.getString(LocalAudioFragment.this.cursor.getColumnIndexOrThrow("_display_name")), path, duration, ContentUris.withAppendedId(LocalAudioFragment.this.albumArtUri, LocalAudioFragment.this.cursor.getLong(LocalAudioFragment.this.cursor.getColumnIndexOrThrow("album_id"))), LocalAudioFragment.this.cursor.getString(LocalAudioFragment.this.cursor.getColumnIndex("album"))));
                    }
                }
            }
            // The cursor is closed after every row has been read. If the query returned null, no
            // cursor exists and the list stays empty.
            LocalAudioFragment.this.cursor.close();
            return null;
        }
        return null;
    }

        @Override 
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {
        // An empty list swaps the RecyclerView for noAudioView, but the adapter is still created,
        // so selectionAdapter is non-null from here on.
        if (LocalAudioFragment.audioList.size() == 0) {
            LocalAudioFragment.this.audioListView.setVisibility(View.GONE);
            LocalAudioFragment.this.noAudioView.setVisibility(View.VISIBLE);
        }
        LocalAudioFragment.this.selectionAdapter = new AudioListAdapter(LocalAudioFragment.this.getContext(), LocalAudioFragment.audioList, LocalAudioFragment.this);
        LocalAudioFragment.this.audioListView.setAdapter(LocalAudioFragment.this.selectionAdapter);
    }
    }
}
