/*
 * Turns the bar-width slider into the host activity's stroke width and visualizer style, then
 * rebuilds the visualizer.
 */
package app.fragment;

import android.util.Log;
import android.widget.SeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;

public class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SpectrumFragment fragment;

    public WidthSeekListener(SpectrumFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Slider events are skipped until callback is set.
        if (this.fragment.callback != null) {
            CreateMagicalVideoActivity createVideoActivity = (CreateMagicalVideoActivity) this.fragment.callback;
            createVideoActivity.strokeWidth = progress;
                // The style is progress divided by 3 and is used only when above 1. Progress 7
                // gives 2 and is applied; progress 5 gives 1 and keeps the previous style.
                // strokeWidth is updated in both cases.
                int style = progress / 3;
                if (style > 1) {
                    createVideoActivity.visualizerStyle = style;
                }
                Log.i(createVideoActivity.logTag, "onBarWidthChanged: division" + createVideoActivity.visualizerStyle);
                createVideoActivity.setupVisualizer();


        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
