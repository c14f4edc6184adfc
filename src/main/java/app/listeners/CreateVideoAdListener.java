/*
 * Receives video lifecycle callbacks from a Google Mobile Ads VideoController for
 * CreateMagicalVideoActivity; the end of the video triggers no action.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;

public class CreateVideoAdListener extends VideoController.VideoLifecycleCallbacks {
    public final CreateMagicalVideoActivity activity;

    public CreateVideoAdListener(CreateMagicalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
    }
}
