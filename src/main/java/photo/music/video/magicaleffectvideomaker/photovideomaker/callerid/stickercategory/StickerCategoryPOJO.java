/*
 * Gson fills the sticker list from the category response, and getSticker returns it as parsed, or
 * null when the key is absent.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickercategory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of API/sticker_category.php: {"sticker":[{"category":…,"stickers":…}, …]}.
 */
public class StickerCategoryPOJO {

    @SerializedName("sticker")
    public List<StickerItem> sticker;

    public List<StickerItem> getSticker() {
        return sticker;
    }
}
