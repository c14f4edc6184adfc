/*
 * Search screen over a list of audio items. The caller's fragment extra picks the source list, an
 * AudioSearchAdapter shows it in a vertical RecyclerView, and every edit of the search box runs
 * AudioFilter over that adapter. The clear icon is visible only while the box holds text, and
 * tapping it empties the box, which fires the watcher again. A MediaPlayer is created with the
 * activity and released in onPause.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.adapters.AudioFilter;
import app.adapters.AudioSearchAdapter;
import app.fragment.AudioCutSheet;
import app.fragment.LocalAudioFragment;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

public class AudioSearchActivity extends AppCompatActivity {
    /**
     * Read from the DURATION extra, and 0 when that extra is missing.
     */
    public int duration;
    public AudioSearchAdapter adapter;
    public EditText searchEdit;
    public String fragmentName;
    public RecyclerView recyclerView;
    public ImageView clearButton;
    public ImageButton backButton;
    public AudioClass selectedAudio;
    /**
     * Both indices start at -1, which no list position can equal.
     */
    public int selectedIndex = -1;
    public MediaPlayer mediaPlayer;
    public ArrayList<AudioClass> audioList = new ArrayList<>();
    public AudioCutSheet controller;
    public int playingIndex = -1;

    public AudioSearchActivity() {
        new AsyncHttpClient();
        new ArrayList<>();
        // The player is created in the constructor, so each activity instance has exactly one
        // player, which onPause releases.
        this.mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_musicsearch);
        duration = getIntent().getIntExtra("DURATION", 0);
        controller = new AudioCutSheet(AudioSearchActivity.this);
        this.searchEdit = (EditText) findViewById(R.id.search_edittext);
        this.recyclerView = (RecyclerView) findViewById(R.id.effect_recyclerview);
        this.clearButton = (ImageView) findViewById(R.id.ivClearSearchText);
        this.backButton = (ImageButton) findViewById(R.id.btn_back);
        this.fragmentName = getIntent().getStringExtra("fragment");
        // The caller must send the fragment extra, because getStringExtra returns null when it is
        // absent and equals then throws NullPointerException. Any value other than localfragment
        // leaves audioList as the empty list from the field initializer.
        if (fragmentName.equals("localfragment")) {
            // This is a plain assignment, so this field and LocalAudioFragment.audioList refer to
            // the same list object.
            this.audioList = LocalAudioFragment.audioList;
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.adapter = new AudioSearchAdapter(this, this.audioList);
        this.recyclerView.setAdapter(this.adapter);
        this.searchEdit.setHint("Search");
        this.searchEdit.setTextSize(16.0f);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new AudioFilter is built on each keystroke and is handed the full current
                // text, not just the change.
                new AudioFilter(adapter).filter(s);
                if (s.length() > 0) {
                    AudioSearchActivity.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    AudioSearchActivity.this.clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text triggers onTextChanged with length 0, which re-runs the filter
                // and hides this button.
                AudioSearchActivity.this.searchEdit.setText("");
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // isPlaying and pause can throw IllegalStateException in some player states. Any exception
        // is logged and swallowed, so onPause always completes.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // Pausing first stops playback before release frees the native player.
                mediaPlayer.release();
                return;
            }
            return;
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
            return;
        }
    }
}
