/*
 * Applies the seek bar's value as equal padding on all four sides of the text preview.
 */
package app.listeners;

import android.widget.SeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.EnterTextActivity;

public class PaddingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EnterTextActivity activity;

    public PaddingSeekBarListener(EnterTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setPadding takes pixels, so progress 12 gives 12 px on every side and 0 removes the
        // padding.
        activity.textPreview.setPadding(progress, progress, progress, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
