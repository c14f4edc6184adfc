/*
 * Sets the text preview's size directly from the seek bar's value.
 */
package app.listeners;

import android.widget.SeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.EnterTextActivity;

public class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EnterTextActivity activity;

    public TextSizeSeekBarListener(EnterTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setTextSize(float) uses scaled pixels, so progress 18 gives 18 sp text and 0 gives
        // zero-size text.
        activity.textPreview.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
