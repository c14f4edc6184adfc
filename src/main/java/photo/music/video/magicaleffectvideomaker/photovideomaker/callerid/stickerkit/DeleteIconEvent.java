package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit;

import android.view.MotionEvent;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.sticker.StickerView;

/**
 * Removes the current sticker when the touch on the icon ends.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
