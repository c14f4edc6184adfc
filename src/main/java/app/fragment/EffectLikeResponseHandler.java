package app.fragment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the like reply. It only records the server's success flag, in the same serverSuccess
 * field EffectsResponseHandler writes.
 */
public class EffectLikeResponseHandler extends JsonHttpResponseHandler {
    public final EffectListFragment fragment;

    public EffectLikeResponseHandler(EffectListFragment effectListFragment) {
        this.fragment = effectListFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        Log.e("Response : ", jSONObject.toString());
        try {
            // A missing or non-boolean flag leaves serverSuccess unchanged; request failures are
            // ignored.
            this.fragment.serverSuccess = new JSONObject(String.valueOf(jSONObject)).getBoolean("success");
            boolean success = this.fragment.serverSuccess;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override 
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
    }
}
