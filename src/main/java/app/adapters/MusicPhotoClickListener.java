/*
 * Starts cropping for a tapped image in the photo picker, but only when the adapter's context is a
 * SelectPhotoActivity. In single-image mode every tap crops. Otherwise a tap crops only when no
 * crop is running and the activity's selectedPaths and aspectRatios lists differ in size; it sets
 * cropInProgress first, so further taps return while it stays true.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.File;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.SelectPhotoActivity;

public class MusicPhotoClickListener implements View.OnClickListener {

    public final PhotoSelectAdapter adapter;
    public final int position;

    public MusicPhotoClickListener(PhotoSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        File imageFile;
        Context context = adapter.context;
        if (context instanceof SelectPhotoActivity) {
            SelectPhotoActivity activity = (SelectPhotoActivity) context;
            if (activity.selectingOneImage) {
                // The image's id is used directly as a file path.
                imageFile = new File(activity.currentImages.get(position).id);
            } else {
                // Example: with 2 selected paths and 3 aspect ratios and no crop running, a tap
                // crops; with 3 and 3 it returns.
                if (!activity.cropInProgress && activity.selectedPaths.size() != activity.aspectRatios.size()) {
                    activity.cropInProgress = true;
                    imageFile = new File(activity.currentImages.get(position).id);
                } else {
                    return;
                }
            }
            activity.startCrop(Uri.fromFile(imageFile));
        }
    }
}
