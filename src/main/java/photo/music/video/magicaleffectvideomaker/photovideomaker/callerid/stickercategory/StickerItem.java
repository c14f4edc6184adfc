package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickercategory;

import com.google.gson.annotations.SerializedName;

/**
 * One sticker pack: its category name (the tab text) and the URL of its zip.
 */
public class StickerItem {

    @SerializedName("category")
    public String category;

    @SerializedName("stickers")
    public String stickers;

    public String getCategory() {
        return category;
    }

    public String getStickers() {
        return stickers;
    }
}
