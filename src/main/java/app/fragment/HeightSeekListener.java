/*
 * Stores the spectrum bar-height slider value in the video activity's static defaultScale and
 * ignores low slider values.
 */
package app.fragment;

import android.util.Log;
import android.widget.SeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;

public class HeightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SpectrumFragment fragment;

    public HeightSeekListener(SpectrumFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Values of 10 or less are dropped, so the scale keeps its previous value; with the slider
        // maximum of 30 set in SpectrumFragment, only 11 to 30 take effect.
        if (progress > 10) {
            Log.i(((CreateMagicalVideoActivity) this.fragment.callback).logTag, "onBarheightChange: " + progress);
            // The field is static, so its value is shared across activity instances; unlike the
            // width and colour listeners, this one does not call setupVisualizer.
            CreateMagicalVideoActivity.defaultScale = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
