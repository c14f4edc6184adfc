/*
 * Lists audio entries as search rows, each with a name, an album, optional artwork and a
 * play/pause toggle. Rows are bound from filteredAudio. The constructor leaves filteredAudio empty
 * and stores the given list in allAudio, so rows appear only after something fills filteredAudio.
 * selectedPosition marks the one row drawn as active. Tapping a row goes to
 * AudioSearchClickListener, and tapping its use card goes to AudioSelectClickListener; each is
 * given this adapter and the row position.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;

public class AudioSearchAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<AudioClass> allAudio = new ArrayList<>();
    /**
     * Index into filteredAudio of the row drawn as playing; -1 matches no position, so every row
     * shows its play icon.
     */
    public int selectedPosition = -1;

    // Filtered data list
    public ArrayList<AudioClass> filteredAudio;

    /**
     * Caches the row's views, looked up once from search_item_list when the holder is created.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {

        public TextView albumText;
        public ImageView backgroundImage;
        public CardView playCard;
        public TextView nameText;
        public ImageView pauseIcon;
        public ImageView playIcon;
        public CardView useCard;

        public AudioViewHolder(View view) {

            super(view);
            this.albumText = (TextView) view.findViewById(R.id.tv_audio_album);
            this.backgroundImage = (ImageView) view.findViewById(R.id.ic_background_image);
            this.playCard = (CardView) view.findViewById(R.id.cv_play_pause);
            this.nameText = (TextView) view.findViewById(R.id.tv_audio_name);
            this.pauseIcon = (ImageView) view.findViewById(R.id.ic_action_pause);
            this.playIcon = (ImageView) view.findViewById(R.id.ic_action_play);
            this.useCard = (CardView) view.findViewById(R.id.cv_use);
        }
    }

    /**
     * Keeps a reference to the caller's list as allAudio rather than a copy, and starts with no
     * selected row.
     */
    public AudioSearchAdapter(Context context, ArrayList<AudioClass> audioFiles) {
        this.filteredAudio = new ArrayList<>();
        this.selectedPosition = -1;
        this.context = context;
        this.allAudio = audioFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the layout's root parameters apply and
        // RecyclerView adds the row itself.
        return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_list,
                parent, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        // The position indexes filteredAudio, the same list getItemCount counts.
        AudioClass filterAudio = this.filteredAudio.get(position);
        audioViewHolder.nameText.setText(filterAudio.getAudioName());
        audioViewHolder.albumText.setText(filterAudio.getAlbumName());
        audioViewHolder.albumText.setMaxLines(1);

        // Artwork is requested only when the entry has an image URI; Glide center-crops it into
        // the background view, and any exception is only logged.
        if (filteredAudio.get(position).getImage() != null) {
            try {
                Uri imgUrl = filterAudio.getImage();
                RequestManager requestManager = Glide.with(context);
                if (requestManager == null) {
                    throw null;
                } else {
                    requestManager.load(imgUrl).centerCrop().into(audioViewHolder.backgroundImage);
                }
            } catch (Exception e) {
                Log.e("Errr: ", e.toString());
            }
        }
        // Only the selected row swaps to the pause icon and shows its use card; other rows make
        // the card INVISIBLE, so it keeps its space and the row height stays the same.
        if (this.selectedPosition == position) {
            audioViewHolder.playIcon.setVisibility(View.GONE);
            audioViewHolder.pauseIcon.setVisibility(View.VISIBLE);
            audioViewHolder.useCard.setVisibility(View.VISIBLE);
        } else {
            audioViewHolder.playIcon.setVisibility(View.VISIBLE);
            audioViewHolder.pauseIcon.setVisibility(View.GONE);
            audioViewHolder.useCard.setVisibility(View.INVISIBLE);
        }
        // Listeners are rebuilt on every bind, so each captures the position this recycled holder
        // now shows.
        audioViewHolder.itemView.setOnClickListener(new AudioSearchClickListener(this,position));
        audioViewHolder.useCard.setOnClickListener(new AudioSelectClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        // Must be the same list that onBindViewHolder reads, or positions run past its end.
        return filteredAudio.size();
    }

    /**
     * Moves the selection and rebinds every row. For example, going from 2 to 5 redraws row 2 with
     * its play icon and row 5 with its pause icon and use card.
     */
    public void setSelectedPosition(int position, int prev) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
