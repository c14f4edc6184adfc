package app.listeners;

import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.PhotoEditActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoEditDownloadCallback implements Callback<ResponseBody> {

	public final PhotoEditActivity activity;
	
	public PhotoEditDownloadCallback(PhotoEditActivity act){
		this.activity = act;
	}
	
	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		// No download task starts; the spinner goes and the user is told, as for a failed download.
		t.printStackTrace();
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if(response.isSuccessful()){
			// The file name is the last segment of the request URL
			String get_url = "" + response.raw().request().url();
			String[] all_parts = get_url.split("/");
			activity.zipName = all_parts[all_parts.length-1];
			// The file name must contain a dot: "pack.v2.zip" gives the folder "pack", cut at the
			// first dot.
			activity.packFolder = activity.zipName.substring(0, activity.zipName.indexOf("."));
			// Each successful response replaces the activity's downloadTask with a new task fed
			// the response body.
			activity.downloadTask = activity.new DownloadStickerTask();
			activity.downloadTask.execute(response.body());
		} else {
			onFailure(call, new IOException("HTTP " + response.code()));
		}
	}

}
