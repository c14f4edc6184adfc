package app.ads.support;

import android.provider.MediaStore;

/**
 * Columns of the device image query, read by index in SelectPhotoActivity: file path, album name,
 * album id, date added, size, width and duration (MediaStore has duration from API 29).
 */
public class ImageQueryColumns {
    public static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.DURATION
    };
}
