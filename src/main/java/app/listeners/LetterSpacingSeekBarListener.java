package app.listeners;

import android.widget.SeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.EnterTextActivity;

/**
 * Updates the preview's letter spacing as the bar moves.
 */
public class LetterSpacingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EnterTextActivity activity;

    public LetterSpacingSeekBarListener(EnterTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Letter spacing is in ems, so each step adds a tenth of an em between letters.
        activity.textPreview.setLetterSpacing(progress / 10f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
