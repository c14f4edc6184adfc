package app.ads.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import media.app.storage.StorageUtils;

/**
 * Holds the text sticker made in EnterTextActivity until PhotoEditActivity adds it, and gives the
 * text screen its fonts and colours.
 */
public class StickerAssets {
    public static int[] palette = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            0xFF009688, Color.CYAN, Color.BLUE, 0xFF3F51B5, 0xFF9C27B0, Color.MAGENTA, 0xFFE91E63,
            0xFF795548
    };

    private static StickerAssets instance;

    public Bitmap bitmap;

    public static StickerAssets getInstance() {
        if (instance == null) {
            instance = new StickerAssets();
        }
        return instance;
    }

    /**
     * File names of the fonts in assets fonts/.
     */
    public String[] listFonts(Context context) {
        return StorageUtils.listAssets("fonts", context);
    }
}
