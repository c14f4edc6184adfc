/*
 * Flips the spectrum switch: updates SpectrumFragment.spectrumOn, swaps the on/off icon, and shows
 * or hides the host activity's visualizerView to match.
 */
package app.fragment;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;

public class ToggleClickListener implements View.OnClickListener {
    public final SpectrumFragment fragment;

    public ToggleClickListener(SpectrumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click inverts the state; the early return stops the turn-off branch from running on
        // into the turn-on steps below.
        if (this.fragment.spectrumOn) {
             this.fragment.spectrumOn = false;
             this.fragment.spectrumRadioButton.setImageResource(R.drawable.off);
             // There is no null or type check here, so callback must already be a
             // CreateMagicalVideoActivity or the click throws.
             CreateMagicalVideoActivity createVideoActivity = (CreateMagicalVideoActivity) this.fragment.callback;
            createVideoActivity.visualizerView.setVisibility(View.GONE);
            return;
        }
        this.fragment.spectrumOn = true;
        this.fragment.spectrumRadioButton.setImageResource(R.drawable.on);
        CreateMagicalVideoActivity createVideoActivity = (CreateMagicalVideoActivity) this.fragment.callback;
        createVideoActivity.visualizerView.setVisibility(View.VISIBLE);
    }
}
