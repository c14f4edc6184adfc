package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.PhotoEditActivity;

/**
 * Called when the scan after a sticker pack is unpacked ends; nothing waits on it, so it logs.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final PhotoEditActivity activity;

    public MediaScanListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ": " + uri);
    }
}
