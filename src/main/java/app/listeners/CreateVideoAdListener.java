package app.listeners;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.CreateMagicalVideoActivity;

/**
 * Ad listener for the creation screen. Its one override is empty.
 */
public class CreateVideoAdListener extends j.i.b.b.a.s.a {
    public final CreateMagicalVideoActivity activity;

    public CreateVideoAdListener(CreateMagicalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
