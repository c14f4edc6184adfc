/*
 * Turns seek bar progress into EnterTextActivity's border width and applies it to the preview in
 * the text color.
 */
package app.listeners;

import android.widget.SeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.EnterTextActivity;

public class TextBorderSeekListener implements SeekBar.OnSeekBarChangeListener{

	public final EnterTextActivity activity;
	
	public TextBorderSeekListener(EnterTextActivity act){
		this.activity = act;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Tenths of a unit: progress 25 gives 2.5f, and 0 gives 0.0f.
		activity.borderWidth = progress / 10.0f;
		if(activity.borderWidth == 0.0f){
			// Both branches re-set the preview's own text and then the border, so a width of zero
			// also goes through setBorder.
			activity.textPreview.setText(activity.textPreview.getText().toString());
			activity.textPreview.setBorder(activity.borderWidth, activity.textColor);
		} else {
			activity.textPreview.setText(activity.textPreview.getText().toString());
			activity.textPreview.setBorder(activity.borderWidth, activity.textColor);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
