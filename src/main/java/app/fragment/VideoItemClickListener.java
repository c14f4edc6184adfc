package app.fragment;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.RequestParams;

import app.adapters.VideoListAdapter;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.MainCategoryActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/**
 * Click handler for favourite items. It sends a like request and opens the player without waiting
 * for the reply.
 */
public class VideoItemClickListener implements VideoListAdapter.OnVideoItemListener {
    public final FavouriteFragment fragment;

    public VideoItemClickListener(FavouriteFragment favouriteFragment) {
        fragment = favouriteFragment;
    }

    @Override
    public final void onItemClick(View view, int i) {
        FavouriteFragment fragment = this.fragment;
        // i must be a valid index into fragment.videoList.
        String valueOf = String.valueOf(fragment.videoList.get(i).getId());
        RequestParams requestParams = new RequestParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(EffectListFragment.baseUrl);
        stringBuilder.append("like?U_id=");
        // For an id of 57, the URL ends in "like?U_id=57".
        stringBuilder.append(valueOf);
        String stringBuilder2 = stringBuilder.toString();
        Log.e("Response : ", stringBuilder2);
        fragment.httpClient.get(stringBuilder2, (com.loopj.android.http.RequestParams) requestParams, new LikeResponseHandler(fragment));
        // This flag is cleared before the player opens.
        VideoMakerApplication.isAdEnabled = Boolean.valueOf(false);
        ((MainCategoryActivity) fragment.getContext()).openVideoPlayer((VideoListClass) fragment.videoList.get(i), ((VideoListClass) fragment.videoList.get(i)).getVedio_url());
    }
}
