package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit;

import android.graphics.drawable.Drawable;

/**
 * An icon drawn at a corner of the current sticker; gravity names the corner: 0 left-top,
 * 1 right-top, 2 left-bottom, 3 right-bottom. A touch on it goes to iconEvent.
 */
public class StickerIcon {
    public final Drawable drawable;
    public final int gravity;
    public StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }
}
