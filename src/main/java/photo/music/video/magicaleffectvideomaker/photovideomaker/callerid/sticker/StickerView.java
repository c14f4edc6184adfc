package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.StickerDrawable;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickerkit.StickerIcon;

/**
 * Draws stickers over its children. A touch on a sticker makes it the current one and a drag
 * moves it; the current sticker has a border and the icons at its corners, and a touch that starts
 * on an icon goes to the icon's event. drawingRectEnabled true is the capture mode: no border and
 * no icons, so the layout can be grabbed as the finished picture.
 */
public class StickerView extends FrameLayout {
    public boolean drawingRectEnabled;
    public List<StickerIcon> icons = new ArrayList<>();
    public List<StickerDrawable> stickers = new ArrayList<>();
    public StickerDrawable currentSticker;
    private StickerIcon touchedIcon;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    // The current sticker's matrix, centre, and the touch seen from it, when the touch began
    private final Matrix downMatrix = new Matrix();
    private PointF center = new PointF();
    private float downX, downY, downDistance, downAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 16 * getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /**
     * Scales the sticker to half the view and centres it (position 1, centre, is the one the
     * callers use), then makes it the current sticker.
     */
    public void addStickerImmediately(StickerDrawable sticker, int position) {
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    /**
     * Scales the current sticker by how far the touch is from its centre, and turns it by the
     * touch's angle about the centre, both against where the touch began.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        float scale = distance(event.getX(), event.getY()) / downDistance;
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, center.x, center.y);
        currentSticker.matrix.postRotate(angle(event.getX(), event.getY()) - downAngle, center.x, center.y);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (StickerDrawable sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null || drawingRectEnabled) {
            return;
        }
        float[] c = currentSticker.getCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        for (StickerIcon icon : icons) {
            float x = c[icon.gravity * 2], y = c[icon.gravity * 2 + 1];
            icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = findIcon(x, y);
                if (touchedIcon == null) {
                    currentSticker = findSticker(x, y);
                }
                invalidate();
                if (currentSticker == null) {
                    return false;
                }
                downX = x;
                downY = y;
                downMatrix.set(currentSticker.matrix);
                center = currentSticker.getCenter();
                downDistance = distance(x, y);
                downAngle = angle(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionMove(this, event);
                } else if (currentSticker != null) {
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionUp(this, event);
                }
                touchedIcon = null;
                return true;
        }
        return true;
    }

    // The icon of the current sticker under the point; none while they are hidden
    private StickerIcon findIcon(float x, float y) {
        if (currentSticker == null || drawingRectEnabled) {
            return null;
        }
        float[] c = currentSticker.getCorners();
        for (StickerIcon icon : icons) {
            if (Math.hypot(x - c[icon.gravity * 2], y - c[icon.gravity * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    // The topmost sticker under the point
    private StickerDrawable findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - center.x, y - center.y);
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
    }
}
