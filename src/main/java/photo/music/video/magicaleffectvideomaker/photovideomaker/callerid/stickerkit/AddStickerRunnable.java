/*
 * Holds a sticker, its position and the target view so the add can wait for layout; run hands all
 * three to addStickerImmediately unchanged.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.sticker.StickerView;

/**
 * Adds a sticker once the view has been laid out (posted by PhotoEditActivity.addSticker).
 */
public class AddStickerRunnable implements Runnable {
    public final StickerView stickerView;
    public final StickerDrawable sticker;
    public final int position;

    public AddStickerRunnable(StickerView stickerView, StickerDrawable sticker, int position) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        // addStickerImmediately scales from the view's width and height, which are 0 before
        // layout, so a sticker added earlier would get a scale of 0.
        stickerView.addStickerImmediately(sticker, position);
    }
}
