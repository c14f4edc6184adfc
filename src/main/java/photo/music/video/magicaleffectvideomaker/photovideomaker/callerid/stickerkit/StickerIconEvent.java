package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit;

import android.view.MotionEvent;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.sticker.StickerView;

/**
 * What a touch that started on a StickerIcon does to the view's current sticker.
 */
public interface StickerIconEvent {
    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
