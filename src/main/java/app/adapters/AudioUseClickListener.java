/*
 * Opens the fragment's audio cut dialog for the chosen track, or shows a toast asking to pick
 * again when the fragment has no selectedAudio.
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.fragment.LocalAudioFragment;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

public class AudioUseClickListener implements View.OnClickListener {

	public final AudioListAdapter adapter;
	public final int position;
	
	public AudioUseClickListener(AudioListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.fragment.selectedAudio == null){
			Toast.makeText(this.adapter.fragment.getContext(),"Something went wrong. Please select audio again",Toast.LENGTH_LONG).show();
		}
		else{
			AudioClass audio = LocalAudioFragment.audioList.get(this.position);

			// The dialog gets the fragment's selected track duration and its minDuration as
			// fixGap, both read from the fragment rather than from this row's position.
			Bundle args = new Bundle();
			args.putInt("duration", this.adapter.fragment.selectedAudio.getDuration());
			args.putInt("fixGap", this.adapter.fragment.minDuration);
			// Not cancelable, so back press or an outside touch cannot dismiss it.
			adapter.fragment.audioCutFragment.setCancelable(false);
			adapter.fragment.audioCutFragment.setArguments(args);
			adapter.fragment.audioCutFragment.show(adapter.fragment.getActivity().getSupportFragmentManager(), adapter.fragment.audioCutFragment.getTag());
		}
	}

}
