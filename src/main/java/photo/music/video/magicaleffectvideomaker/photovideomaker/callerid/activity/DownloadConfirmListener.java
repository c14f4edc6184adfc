/*
 * Runs when the user confirms a sticker pack download. When a network is connected and validated,
 * it shows a spinner the user cannot cancel, stores it in the activity's progressDialog field, and
 * queues a Retrofit call for the zip named by the last URL segment. PhotoEditDownloadCallback
 * handles the reply. Otherwise it only shows an alert and leaves the dialog open.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.content.DialogInterface;

import com.kaopiz.kprogresshud.KProgressHUD;

import media.app.storage.StorageUtils;

import okhttp3.ResponseBody;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.SplashActivity;
import app.listeners.PhotoEditDownloadCallback;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.RetrofitInterface;

import retrofit2.Call;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadClickListener clickListener;

    public DownloadConfirmListener(DownloadClickListener downloadClickListener) {
        this.clickListener=downloadClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both checks must pass. isNetworkConnected needs only some network in the CONNECTED
        // state, while hasInternetCapability also needs the active network to be validated.
        if (clickListener.tabListener.activity.isNetworkConnected(clickListener.tabListener.activity) && PhotoEditActivity.hasInternetCapability(clickListener.tabListener.activity)) {
            // For segments ending in "animal.zip", the request asks for "animal.zip" under the
            // Stickers/ base path.
            String zipFileName = clickListener.urlSegments[clickListener.urlSegments.length - 1];
            // The spinner goes into the activity field rather than a local, so the download and
            // unzip tasks can relabel and dismiss it later.
            clickListener.tabListener.activity.progressDialog = KProgressHUD.create(clickListener.tabListener.activity);
            clickListener.tabListener.activity.progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            clickListener.tabListener.activity.progressDialog.setLabel("Loading..");
            clickListener.tabListener.activity.progressDialog.setCancellable(false);
            clickListener.tabListener.activity.progressDialog.setAnimationSpeed(2);
            clickListener.tabListener.activity.progressDialog.setDimAmount(0.0f);
            clickListener.tabListener.activity.progressDialog.show();
            // The base URL is AppStickerData() with "Stickers/" appended, so DownloadStickerZip's
            // argument is resolved inside that folder.
            RetrofitInterface retrofitInterface = StorageUtils.createService(RetrofitInterface.class, SplashActivity.AppStickerData() + "Stickers/");
            Call<ResponseBody> call = retrofitInterface.DownloadStickerZip(zipFileName);
            call.enqueue(new PhotoEditDownloadCallback(clickListener.tabListener.activity));
            dialog.dismiss();
        } else {
            clickListener.tabListener.activity.showAlert("Please connect to wifi or monile data to download this sticker pack.");
        }
    }
}
