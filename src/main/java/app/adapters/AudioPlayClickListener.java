package app.adapters;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import app.fragment.LocalAudioFragment;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

/**
 * Toggles playback for one row of LocalAudioFragment; the position is fixed at bind time and
 * indexes the static LocalAudioFragment.audioList.
 */
public class AudioPlayClickListener implements View.OnClickListener {

	public final int position;
	public final AudioListAdapter adapter;
	
	public AudioPlayClickListener(AudioListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		LocalAudioFragment fragment = this.adapter.fragment;
		int position = this.position;
		try {
			// A paused item resumes, a playing item pauses, any other item starts a new player
			if (fragment.selectedIndex == position) {
				// Both position fields use -1 for "none".
				fragment.selectedIndex = -1;
				fragment.playingIndex = position;
				fragment.selectionAdapter.setSelectedPosition(position, -1);
				if (fragment.mediaPlayer != null) {
					fragment.mediaPlayer.start();
				}
			} else if (fragment.playingIndex == position) {
				fragment.playingIndex = -1;
				fragment.selectedIndex = position;
				fragment.selectionAdapter.setSelectedPosition(-1, position);
				if (fragment.mediaPlayer != null) {
					fragment.mediaPlayer.pause();
				}
			} else {
				// No row stays paused: the paused row's player is the one released here.
				fragment.playingIndex = position;
				fragment.selectedIndex = -1;
				if (fragment.mediaPlayer != null) {
					fragment.mediaPlayer.release();
				}
				try {
					// prepare() is synchronous, so the click waits until the file is ready. A bad
					// path lands in the inner catch, which marks no row as playing.
					fragment.mediaPlayer = new MediaPlayer();
					AudioClass audio = fragment.selectedAudio = LocalAudioFragment.audioList.get(position);
					fragment.mediaPlayer.setDataSource(audio.getAudioPath());
					fragment.mediaPlayer.prepare();
					fragment.mediaPlayer.start();
					Log.d("Tag: ", " " + fragment.mediaPlayer.getDuration());
					// The list highlights only the first argument; the paused position passed here
					// is not stored.
					fragment.selectionAdapter.setSelectedPosition(fragment.playingIndex, fragment.selectedIndex);
				} catch (Exception e) {
					e.toString();
					fragment.playingIndex = -1;
					fragment.selectionAdapter.setSelectedPosition(-1, -1);
				}
			}
		} catch (Exception e) {
			Log.e("Error: ", e.toString());
		}
	}

}
