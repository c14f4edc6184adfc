/*
 * On a tap, finds this listener's path in the adapter's photos, stores its index as the activity's
 * currentImageIndex and calls openImageSelection with the selected video and true.
 */
package app.adapters;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoCreatingActivity;

public class VideoPhotoSelectListener implements View.OnClickListener{

    public final PhotoSelectionAdapter adapter;
    public final String path;

    public VideoPhotoSelectListener(PhotoSelectionAdapter adapter,String path){this.adapter = adapter;this.path = path;}

    @Override
    public void onClick(View v) {
        VideoCreatingActivity act = (VideoCreatingActivity)adapter.context;
        // indexOf gives -1 when the path is not in the list.
        act.currentImageIndex = this.adapter.photos.indexOf(this.path);
        act.openImageSelection(act.selectedVideo,true);
    }

}
