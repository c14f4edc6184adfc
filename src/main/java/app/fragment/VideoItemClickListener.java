/*
 * When a favourite is tapped, sends a like request for that video, then opens the player for it at
 * once, without waiting for the reply.
 */
package app.fragment;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.RequestParams;

import app.adapters.VideoListAdapter;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.MainCategoryActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class VideoItemClickListener implements VideoListAdapter.OnVideoItemListener {
    public final FavouriteFragment fragment;

    public VideoItemClickListener(FavouriteFragment favouriteFragment) {
        fragment = favouriteFragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // position must be a valid index into fragment.videoList.
        String videoId = String.valueOf(fragment.videoList.get(position).getId());
        RequestParams requestParams = new RequestParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(EffectListFragment.baseUrl);
        stringBuilder.append("like?U_id=");
        stringBuilder.append(videoId);
        // For id 17 the result is EffectListFragment.baseUrl followed by "like?U_id=17".
        // requestParams stays empty, so the id is sent only in the query string.
        String url = stringBuilder.toString();
        Log.e("Response : ", url);
        fragment.httpClient.get(url, requestParams, new LikeResponseHandler(fragment));
        // isAdEnabled is cleared before the next line opens the player. That line casts the
        // fragment's context to MainCategoryActivity, which throws ClassCastException for any
        // other host.
        VideoMakerApplication.isAdEnabled = false;
        ((MainCategoryActivity) fragment.getContext()).openVideoPlayer(fragment.videoList.get(position), fragment.videoList.get(position).getVedio_url());
    }
}
