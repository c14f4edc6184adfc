package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit;

import android.view.MotionEvent;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.sticker.StickerView;

/**
 * Dragging the icon scales and turns the current sticker about its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
