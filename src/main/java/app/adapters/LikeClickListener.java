/*
 * Sends a like for the tapped video and opens that video in the player right away, without waiting
 * for the reply.
 */
package app.adapters;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.RequestParams;

import app.fragment.EffectListFragment;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.StatusSearchActivity;

public class LikeClickListener implements View.OnClickListener {
    public final SearchVideoAdapter adapter;
    public final int position;

    public LikeClickListener(SearchVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int videoId = this.adapter.videos.get(this.position).getId();
        RequestParams params = new RequestParams();
        // Builds a GET URL from the video id, such as baseUrl followed by like?U_id=42 for id 42.
        // params stays empty, and LikeResponseHandler copies the reply's success flag into the
        // adapter.
        String url = EffectListFragment.baseUrl + "like?U_id=" + videoId;
        Log.e("Response : ", url);
        this.adapter.httpClient.get(url, params, new LikeResponseHandler(adapter));
        ((StatusSearchActivity) this.adapter.context).openVideoPlayer(this.adapter.videos.get(this.position), null);
    }
}
