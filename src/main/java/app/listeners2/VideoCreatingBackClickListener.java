/*
 * Click handler that forwards a tap to VideoCreatingActivity.onBackPressed, so the on-screen back
 * control shares the back key's handling in that activity.
 */
package app.listeners2;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoCreatingActivity;

public class VideoCreatingBackClickListener implements View.OnClickListener {
    public final VideoCreatingActivity activity;

    public VideoCreatingBackClickListener(VideoCreatingActivity videoCreatingActivity) {
        this.activity = videoCreatingActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
