/*
 * Shows local audio tracks as rows with name, album and cover art, and marks the row whose index
 * equals selectedIndex with a pause icon and a visible use card. Each bind attaches an
 * AudioPlayClickListener to the row and an AudioUseClickListener to the use card, both holding
 * this adapter and the row position; setSelectedPosition stores the new index and redraws the rows
 * so the mark moves.
 */
package app.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.fragment.LocalAudioFragment;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {

	public Context context;
	
	/**
	 * Filled with addAll, so later adds or removals in the caller's list do not reach this one.
	 * The click listeners look rows up in LocalAudioFragment.audioList by position, so both lists
	 * need the same order.
	 */
	public ArrayList<AudioClass> audioList = new ArrayList<>();
	public LocalAudioFragment fragment;
	/**
	 * -1 marks no row.
	 */
	public int selectedIndex = -1;
	
	public AudioListAdapter(
			Context context,
			ArrayList<AudioClass> audioList,
			LocalAudioFragment fragment) {
		new MediaPlayer();
		this.context = context;
		this.audioList.addAll(audioList);
		this.fragment = fragment;
	}

	/**
	 * Rebinds every row, so both the row losing the mark and the row gaining it are redrawn.
	 */
	public void setSelectedPosition(int pos,int previousPosition){
		this.selectedIndex = pos;
		notifyDataSetChanged();
	}


	@Override
	public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audiolist,parent,false));
	}

	@Override
	public void onBindViewHolder(AudioViewHolder holder, int position) {
		AudioClass audio = audioList.get(position);
		holder.nameText.setText(audio.getAudioName());
		holder.albumText.setText(audio.getAlbumName());
		holder.albumText.setMaxLines(1);
		// A null image skips the Glide load. A failed load is logged and the row still binds.
		if (this.audioList.get(position).getImage() != null) {
			try {
				Glide.with(this.context).load(audio.getImage()).centerCrop().into(holder.backgroundImage);

			}catch(Exception e){
				Log.e("Errr: ",e.toString());
			}
		}
		// Both branches set all three views because recycled holders may carry the other state.
		// INVISIBLE keeps the use card's space in the layout.
		if(this.selectedIndex == position){
			holder.playIcon.setVisibility(View.GONE);
			holder.pauseIcon.setVisibility(View.VISIBLE);
			holder.useCard.setVisibility(View.VISIBLE);
		}
		else{
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.pauseIcon.setVisibility(View.GONE);
			holder.useCard.setVisibility(View.INVISIBLE);
		}
		// New listeners on each bind keep the position in step with the holder's current row.
		holder.itemView.setOnClickListener(new AudioPlayClickListener(this, position));
		holder.useCard.setOnClickListener(new AudioUseClickListener(this,position));

	}

	@Override
	public int getItemCount() {
		return audioList == null ? 0 :audioList.size();
	}

	public class AudioViewHolder extends RecyclerView.ViewHolder {
		public TextView albumText,nameText;
		public ImageView backgroundImage,pauseIcon,playIcon;
		public CardView playPauseCard,useCard;

		public AudioViewHolder(View itemView) {
			super(itemView);
			albumText = (TextView)itemView.findViewById(R.id.tv_audio_album);
			backgroundImage = (ImageView)itemView.findViewById(R.id.ic_background_image);
			playPauseCard = (CardView)itemView.findViewById(R.id.cv_play_pause);
			nameText = (TextView)itemView.findViewById(R.id.tv_audio_name);
			pauseIcon = (ImageView)itemView.findViewById(R.id.ic_action_pause);
			playIcon = (ImageView)itemView.findViewById(R.id.ic_action_play);
			useCard = (CardView)itemView.findViewById(R.id.cv_use);
		}
	}
}
