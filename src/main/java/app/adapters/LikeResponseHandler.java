package app.adapters;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies the "success" flag of a like reply into owner.likeSucceeded.
 */
public class LikeResponseHandler extends JsonHttpResponseHandler {
    public final SearchVideoAdapter owner;

    public LikeResponseHandler(SearchVideoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.e("Response : ", response.toString());
        try {
            // A reply without a boolean "success" throws JSONException. The exception is only
            // printed and likeSucceeded keeps its old value.
            JSONObject jsonObject = new JSONObject(String.valueOf(response));
            this.owner.likeSucceeded = jsonObject.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
