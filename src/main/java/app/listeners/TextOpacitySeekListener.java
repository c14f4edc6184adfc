/*
 * Maps seek bar progress 0..100 to an alpha of 255..0 and applies it with
 * EnterTextActivity.applyAlpha.
 */
package app.listeners;

import android.widget.SeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.EnterTextActivity;

public class TextOpacitySeekListener implements SeekBar.OnSeekBarChangeListener{

	public final EnterTextActivity activity;
	
	public TextOpacitySeekListener(EnterTextActivity act){
		this.activity = act;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (progress == 100) {
			EnterTextActivity.applyAlpha(this.activity, 0);
		} else if (progress == 0) {
			EnterTextActivity.applyAlpha(this.activity, 255);
		} else {
			// Progress 50 gives 0.5 * 255 = 127.5, cast to 127, so alpha 128. The ends 0 and 100
			// give the same 255 and 0 as this formula.
			EnterTextActivity.applyAlpha(this.activity, 255-(int)((((float)progress)/100.0f)*255.0f));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
