/*
 * Handles a tap on a search row's use card by reading the chosen audio's length and opening the
 * host activity's crop dialog with it. The adapter's context must be an AudioSearchActivity. The
 * entry is read from filteredAudio at the position captured when the row was bound.
 */
package app.adapters;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.AudioSearchActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

public class AudioSelectClickListener implements View.OnClickListener {
    public final AudioSearchAdapter adapter;
    public final int position;

    public AudioSelectClickListener(AudioSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This cast throws ClassCastException if the adapter was built with any other kind of
        // context.
        AudioSearchActivity activity = (AudioSearchActivity) this.adapter.context;
        int itemposition = this.position;
        ArrayList<AudioClass> audios = adapter.filteredAudio;
        if (activity == null) {
            throw null;
        } else {
            AudioClass audioModel = audios.get(itemposition);
            // A null entry stops here with a toast, and the dialog is not opened.
            if (audioModel == null) {
                Toast.makeText(activity.getApplicationContext(), "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
                return;
            }
            Bundle bundle = new Bundle();
            Log.e("uri183", Uri.parse(audioModel.getAudioPath()).toString());
            // MediaPlayer is created here only to read the duration, which it reports in
            // milliseconds, and is then released. A file it cannot open gives the same toast.
            MediaPlayer mp = MediaPlayer.create(activity.getApplicationContext(), Uri.parse(audioModel.getAudioPath()));
            if (mp == null) {
                Toast.makeText(activity.getApplicationContext(), "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
                return;
            }
            // Passes the length as duration and the activity's duration field as fixGap; a
            // 30-second file, for example, gives duration 30000.
            bundle.putInt("duration", mp.getDuration());
            mp.release();
            bundle.putInt("fixGap", activity.duration);
            DialogFragment audioCropFragment = activity.controller;
            // Back presses and outside taps won't dismiss the dialog, and its arguments are set
            // before show so the fragment has them when it is created.
            audioCropFragment.setCancelable(false);
            audioCropFragment.setArguments(bundle);
            activity.controller.show(activity.getSupportFragmentManager(), activity.controller.getTag());
        }
    }
}
