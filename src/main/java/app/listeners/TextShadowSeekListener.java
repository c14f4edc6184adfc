/*
 * Turns seek bar progress into a shadow offset for the text preview: the band the value falls in
 * picks the direction, and the distance from the band's edge picks the length. Each change clears
 * the preview's shadows and adds one, so exactly one shadow shows, with the activity's blur and
 * text color.
 */
package app.listeners;

import android.widget.SeekBar;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.EnterTextActivity;

public class TextShadowSeekListener implements SeekBar.OnSeekBarChangeListener{

	public final EnterTextActivity activity;
	
	public TextShadowSeekListener (EnterTextActivity act){
		this.activity = act;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Each band of ten steps moves the shadow in another direction; 10, 20 and 30 remove the offset
		if (progress < 10) {
			// Progress 3 gives dx = dy = -7; progress 0 gives -10 on both axes.
			activity.shadowDy = activity.shadowDx = progress-10;
			activity.textPreview.setText(activity.textPreview.getText().toString());
			activity.textPreview.shadows.clear();
			activity.textPreview.addShadow(activity.shadowBlur, activity.shadowDx, activity.shadowDy, activity.textColor);
		} else if (progress == 10 || progress == 20 || progress == 30) {
			activity.shadowDx = 0;
			activity.shadowDy = 0;
			activity.textPreview.setText(activity.textPreview.getText().toString());
			activity.textPreview.shadows.clear();
			activity.textPreview.addShadow(activity.shadowBlur, activity.shadowDx, activity.shadowDy, activity.textColor);
		} else if (progress < 20 && progress > 10) {
			// Progress 15 gives dx = -5 and dy = 5.
			activity.shadowDx = 10-progress;
			activity.shadowDy = progress-10;
			activity.textPreview.setText(activity.textPreview.getText().toString());
			activity.textPreview.shadows.clear();
			activity.textPreview.addShadow(activity.shadowBlur, activity.shadowDx, activity.shadowDy, activity.textColor);
		} else if (progress < 30 && progress > 20) {
			// Progress 25 gives dx = 5 and dy = -5.
			activity.shadowDx = progress-20;
			activity.shadowDy = 20-progress;
			activity.textPreview.setText(activity.textPreview.getText().toString());
			activity.textPreview.shadows.clear();
			activity.textPreview.addShadow(activity.shadowBlur, activity.shadowDx, activity.shadowDy, activity.textColor);
		} else  {
			// Catches every value above 30 too, so progress 35 gives dx = dy = 5, with no upper
			// cap here.
			activity.shadowDy = activity.shadowDx = progress-30;
			activity.textPreview.setText(activity.textPreview.getText().toString());
			activity.textPreview.shadows.clear();
			activity.textPreview.addShadow(activity.shadowBlur, activity.shadowDx, activity.shadowDy, activity.textColor);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
