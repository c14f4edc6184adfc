package app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

/**
 * Selects the file at position and returns its path to the host activity with RESULT_OK.
 */
public class SelectButtonClickListener implements View.OnClickListener {
    public final MusicSelectionFragment.MusicFileAdapter holder;
    public final MusicSelectionFragment.MusicFileAdapter.MusicFileViewHolder itemView;
    public final int position;

    public SelectButtonClickListener(MusicSelectionFragment.MusicFileAdapter musicFileAdapter, int i, MusicSelectionFragment.MusicFileAdapter.MusicFileViewHolder musicFileViewHolder) {
        this.holder = musicFileAdapter;
        this.position = i;
        this.itemView = musicFileViewHolder;
    }

    @Override 
    public void onClick(View view) {
        this.holder.selectedName = this.holder.paths.get(this.position);
        this.holder.selectedPosition = this.position;
        this.itemView.overlayImage.setVisibility(View.VISIBLE);
        this.holder.notifyDataSetChanged();
        String str = "";
        // Reads the selection through fragment.musicFileAdapter, not through holder. A null or
        // empty name shows both toasts and returns without setting a result.
        if (this.holder.fragment.musicFileAdapter.selectedName != null && !this.holder.fragment.musicFileAdapter.selectedName.equals(str)) {
            str = this.holder.fragment.musicFileAdapter.selectedName;
        } else {
            Toast.makeText(this.holder.fragment.musicFileAdapter.context, "Failed to Select Music Please try again", Toast.LENGTH_SHORT).show();
        }
        if (str.equals("")) {
            Toast.makeText(this.holder.fragment.getActivity(), "Please select atleast one music file", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("path", str);
        this.holder.fragment.getActivity().setResult(-1, intent);
        // The interstitial is requested before the activity finishes.
        VideoMakerApplication.showInterstitialAd();
        this.holder.fragment.getActivity().finish();
    }
}
