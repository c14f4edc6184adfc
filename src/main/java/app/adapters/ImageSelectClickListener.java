/*
 * Makes the tapped photo the current image by storing this listener's index in currentImageIndex
 * of the hosting VideoCreatingActivity.
 */
package app.adapters;

import android.view.View;

import media.app.storage.StorageUtils;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoCreatingActivity;

public class ImageSelectClickListener implements View.OnClickListener {

	public final int index;
	public final PhotoSelectionAdapter adapter;
	
	public ImageSelectClickListener(PhotoSelectionAdapter adapter,int index){this.adapter = adapter;this.index = index;}
	
	@Override
	public void onClick(View v) {
		// The adapter's context must be a VideoCreatingActivity or this cast throws
		// ClassCastException.
		VideoCreatingActivity act = (VideoCreatingActivity)adapter.context;
		act.currentImageIndex = this.index;
		String filePath = act.photoPaths.get(act.currentImageIndex);
		// Index 3 gives "image3.png", appended to StorageUtils.getImageDirectory.
		String imageFilePath = StorageUtils.getImageDirectory(act) + "image"+String.valueOf(act.currentImageIndex)+".png";
	}
}
