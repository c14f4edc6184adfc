package app.adapters;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.AudioSearchActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

/**
 * Toggles playback for one row of the search results in AudioSearchActivity.
 */
public class AudioSearchClickListener implements View.OnClickListener{

	public final AudioSearchAdapter adapter;
	public final int position;
	
	public AudioSearchClickListener(AudioSearchAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// The adapter's context must be an AudioSearchActivity, or the cast throws.
		AudioSearchActivity act = (AudioSearchActivity)this.adapter.context;
		int position = this.position;
		// The position indexes the filtered list as it stands at click time, not the full audio
		// list.
		ArrayList<AudioClass> filtered = this.adapter.filteredAudio;
		try {
			// A paused item resumes, a playing item pauses, any other item starts a new player
			if (act.selectedIndex == position) {
				// Both position fields use -1 for "none".
				act.selectedIndex = -1;
				act.playingIndex = position;
				act.adapter.setSelectedPosition(position, -1);
				if (act.mediaPlayer != null) {
					act.mediaPlayer.start();
				}
			} else if (act.playingIndex == position) {
				act.playingIndex = -1;
				act.selectedIndex = position;
				act.adapter.setSelectedPosition(-1, position);
				if (act.mediaPlayer != null) {
					act.mediaPlayer.pause();
				}
			} else {
				// No row stays paused: the paused row's player is the one released here.
				act.playingIndex = position;
				act.selectedIndex = -1;
				if (act.mediaPlayer != null) {
					act.mediaPlayer.release();
				}
				try {
					// prepare() is synchronous, so the click waits until the file is ready. A bad
					// path lands in the inner catch, which marks no row as playing.
					act.mediaPlayer = new MediaPlayer();
					AudioClass audio = act.selectedAudio = filtered.get(position);
					act.mediaPlayer.setDataSource(audio.getAudioPath());
					act.mediaPlayer.prepare();
					act.mediaPlayer.start();
					Log.d("Tag: ", " " + act.mediaPlayer.getDuration());
					// The adapter highlights only the first argument; the paused position is
					// passed along but not used.
					act.adapter.setSelectedPosition(act.playingIndex, act.selectedIndex);
				} catch (Exception e) {
					e.printStackTrace();
					act.playingIndex = -1;
					act.adapter.setSelectedPosition(-1, -1);
				}
			}
		} catch (Exception e) {
			Log.e("Error: ", e.toString());
		}
	}

}
