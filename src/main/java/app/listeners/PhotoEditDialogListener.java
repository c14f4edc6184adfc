/*
 * Handles the dialog button: with a network connection and internet capability it swaps the
 * offline tabs for the online ones and fetches sticker categories, then dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.PhotoEditActivity;

public class PhotoEditDialogListener implements DialogInterface.OnClickListener{
	public final PhotoEditActivity activity;
	
	public PhotoEditDialogListener(PhotoEditActivity act){
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both checks must pass; otherwise the tabs stay as they are.
		if(activity.isNetworkConnected(activity) && PhotoEditActivity.hasInternetCapability(activity)){
			activity.offlineTabs.setVisibility(View.GONE);
			activity.onlineTabs.setVisibility(View.VISIBLE);
			activity.fetchStickerCategories();
				
		}
		dialog.dismiss();
		dialog.dismiss();
	}

}
