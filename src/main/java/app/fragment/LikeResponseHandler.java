package app.fragment;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies the server's "success" flag into the fragment.
 */
public class LikeResponseHandler extends JsonHttpResponseHandler {
    public final FavouriteFragment fragment;

    public LikeResponseHandler(FavouriteFragment favouriteFragment) {
        fragment = favouriteFragment;
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        JSONObject jSONObject2;
        String stringBuilder2 = jSONObject.toString();
        Log.e("Response : ", stringBuilder2);
        try {
            jSONObject2 = new JSONObject(String.valueOf(jSONObject));
            // A missing or non-boolean "success" throws JSONException. That exception is printed
            // only, so fragment.success keeps its previous value.
            fragment.success = jSONObject2.getBoolean("success");
            if (fragment.success) { }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {

    }
}
