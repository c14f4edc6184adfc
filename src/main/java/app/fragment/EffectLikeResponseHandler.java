/*
 * Handles the reply to an effect like request. On success it logs the reply and copies its boolean
 * success field into the owning EffectListFragment's serverSuccess; on failure nothing happens.
 */
package app.fragment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectLikeResponseHandler extends JsonHttpResponseHandler {
    public final EffectListFragment fragment;

    public EffectLikeResponseHandler(EffectListFragment effectListFragment) {
        this.fragment = effectListFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.e("Response : ", response.toString());
        try {
            // The reply is parsed again from its string form. If success is absent or not a
            // boolean, getBoolean throws JSONException, which is printed, and serverSuccess keeps
            // its previous value.
            this.fragment.serverSuccess = new JSONObject(String.valueOf(response)).getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
