package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.DeleteIconEvent;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.StickerDrawable;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.StickerIcon;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.ZoomIconEvent;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private static void touch(StickerView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void stickerIsCentredDraggedZoomedAndDeleted() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 400, 400);
        StickerIcon delete = new StickerIcon(new ShapeDrawable(), 0);
        delete.iconEvent = new DeleteIconEvent();
        StickerIcon zoom = new StickerIcon(new ShapeDrawable(), 3);
        zoom.iconEvent = new ZoomIconEvent();
        view.setIcons(Arrays.asList(delete, zoom));
        ShapeDrawable shape = new ShapeDrawable();
        shape.setIntrinsicWidth(100);
        shape.setIntrinsicHeight(100);
        StickerDrawable sticker = new StickerDrawable(shape);

        view.addStickerImmediately(sticker, 1);
        // half the view, centred: 100..300
        assertEquals(100f, sticker.getCorners()[0], 0.01f);
        assertEquals(300f, sticker.getCorners()[7], 0.01f);

        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_MOVE, 250, 200);
        touch(view, MotionEvent.ACTION_UP, 250, 200);
        assertEquals(150f, sticker.getCorners()[0], 0.01f);

        // the zoom icon sits on the right-bottom corner (350, 300); twice as far from the centre
        // (250, 200) doubles the sticker about its centre
        touch(view, MotionEvent.ACTION_DOWN, 350, 300);
        touch(view, MotionEvent.ACTION_MOVE, 450, 400);
        touch(view, MotionEvent.ACTION_UP, 450, 400);
        assertEquals(50f, sticker.getCorners()[0], 0.01f);
        assertEquals(450f, sticker.getCorners()[6], 0.01f);

        // in capture mode the icons are hidden and take no touch
        view.drawingRectEnabled = true;
        touch(view, MotionEvent.ACTION_DOWN, 50, 0);
        touch(view, MotionEvent.ACTION_UP, 50, 0);
        assertEquals(1, view.stickers.size());

        view.drawingRectEnabled = false;
        touch(view, MotionEvent.ACTION_DOWN, 50, 0);
        touch(view, MotionEvent.ACTION_UP, 50, 0);
        assertTrue(view.stickers.isEmpty());
    }
}
