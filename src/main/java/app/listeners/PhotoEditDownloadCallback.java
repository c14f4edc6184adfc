package app.listeners;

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
		// A failure is only logged, and no download task starts.
		t.printStackTrace();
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
		}
	}

}
