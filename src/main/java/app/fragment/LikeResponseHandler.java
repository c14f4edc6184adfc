/*
 * Receives the reply to the like request sent by VideoItemClickListener and copies its boolean
 * "success" field into the favourite fragment's success flag.
 */
package app.fragment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeResponseHandler extends JsonHttpResponseHandler {
    public final FavouriteFragment fragment;

    public LikeResponseHandler(FavouriteFragment favouriteFragment) {
        fragment = favouriteFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        JSONObject reply;
        Log.e("Response : ", response.toString());
        try {
            reply = new JSONObject(String.valueOf(response));
            // A missing "success" key throws JSONException, which is only printed, and the flag
            // keeps its previous value.
            fragment.success = reply.getBoolean("success");
            if (fragment.success) { }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {

    }
}
