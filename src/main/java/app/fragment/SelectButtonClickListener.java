/*
 * Handles a row's select button in MusicSelectionFragment's file list. It records the row's path
 * and position as the adapter's selection, shows the row's overlay and redraws the list. If the
 * selected path is non-empty, it returns that path as the host activity's OK result, shows an
 * interstitial ad and finishes the activity.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class SelectButtonClickListener implements View.OnClickListener {
    public final MusicSelectionFragment.MusicFileAdapter adapter;
    public final MusicSelectionFragment.MusicFileAdapter.MusicFileViewHolder viewHolder;
    public final int position;

    public SelectButtonClickListener(MusicSelectionFragment.MusicFileAdapter musicFileAdapter, int position, MusicSelectionFragment.MusicFileAdapter.MusicFileViewHolder musicFileViewHolder) {
        this.adapter = musicFileAdapter;
        this.position = position;
        this.viewHolder = musicFileViewHolder;
    }

    @Override 
    public void onClick(View view) {
        // The selection lives on the shared adapter, so whichever row was clicked last replaces
        // any earlier choice.
        this.adapter.selectedName = this.adapter.paths.get(this.position);
        this.adapter.selectedPosition = this.position;
        this.viewHolder.overlayImage.setVisibility(View.VISIBLE);
        this.adapter.notifyDataSetChanged();
        String name = "";
        // Reads the selection through fragment.musicFileAdapter, not through adapter. A null or
        // empty name shows both toasts and returns without setting a result.
        if (this.adapter.fragment.musicFileAdapter.selectedName != null && !this.adapter.fragment.musicFileAdapter.selectedName.equals(name)) {
            name = this.adapter.fragment.musicFileAdapter.selectedName;
        } else {
            Toast.makeText(this.adapter.fragment.musicFileAdapter.context, "Failed to Select Music Please try again", Toast.LENGTH_SHORT).show();
        }
        if (name.equals("")) {
            Toast.makeText(this.adapter.fragment.getActivity(), "Please select atleast one music file", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path is returned under the extra key "path". The result is set before finish so the
        // caller receives it.
        Intent intent = new Intent();
        intent.putExtra("path", name);
        this.adapter.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        VideoMakerApplication.showInterstitialAd();
        this.adapter.fragment.getActivity().finish();
    }
}
