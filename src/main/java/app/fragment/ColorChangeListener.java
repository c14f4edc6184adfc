/*
 * Sends the colour picked on the spectrum panel's colour bar to the host video activity, then
 * rebuilds that activity's visualizer with the new colour.
 */
package app.fragment;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;

public class ColorChangeListener implements ColorSeekBar.OnColorChangeListener {
    public final SpectrumFragment fragment;

    public ColorChangeListener(SpectrumFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        // If the callback is null or is not a CreateMagicalVideoActivity, the failure is caught
        // and printed, so the colour bar never crashes the screen.
        try {
            CreateMagicalVideoActivity createVideoActivity = (CreateMagicalVideoActivity) this.fragment.callback;
           createVideoActivity.visualizerColor = color;
            createVideoActivity.setupVisualizer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
