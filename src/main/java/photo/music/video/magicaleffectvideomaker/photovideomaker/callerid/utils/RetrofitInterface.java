package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import okhttp3.ResponseBody;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.stickercategory.StickerCategoryPOJO;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The sticker server: the category list, and a pack zip read as it downloads. Both paths are
 * relative to the service's base URL.
 */
public interface RetrofitInterface {
    @GET
    Call<StickerCategoryPOJO> getStickerCategory(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> DownloadStickerZip(@Url String url);
}
