/*
 * Handles the category-list reply for EffectListFragment. When the reply's "success" flag is true,
 * Gson maps the JSON to a CategoryList, each icon address gets "_" before its file name, and the
 * fragment's horizontal category row is filled. Frames for the first category then load at once,
 * and tapping a category loads that category's frames. On failure the handler only shows the
 * response text.
 */
package app.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CategoryAdapter;

import com.google.gson.Gson;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.CategoryList;

public class CategoryResponseHandler extends JsonHttpResponseHandler {
    /**
     * The handler writes serverSuccess, categories, categoryAdapter and the recycler's layout and
     * adapter directly on this fragment.
     */
    public final EffectListFragment categoryFragment;

    public CategoryResponseHandler(EffectListFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        JSONObject postsObj = null;

        Log.e("Responsecategori : ", response.toString());
        try {
            // The reply is rebuilt from its string form. A missing "success" key throws
            // JSONException, which is only printed, so nothing is shown.
            postsObj = new JSONObject(String.valueOf(response));
            this.categoryFragment.serverSuccess = postsObj.getBoolean("success");

            if (this.categoryFragment.serverSuccess) {

                CategoryList categoryList = new Gson().fromJson(postsObj.toString(), CategoryList.class);

                this.categoryFragment.categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this.categoryFragment.getContext(), LinearLayoutManager.HORIZONTAL, false));

                for (int i = 0; i < categoryList.getcatList().size(); i++) {
                    String iconRight = categoryList.getcatList().get(i).getIcon();

                    // insert "_" before the file name of the icon
                    String firstPart = iconRight.substring(0, iconRight.lastIndexOf("/"));
                    String secondPart = iconRight.substring(iconRight.lastIndexOf("/") + 1);
                    // For "a/b/icon.png" this gives "a/b/_icon.png". An icon with no "/" makes
                    // lastIndexOf return -1, and substring(0, -1) then throws
                    // StringIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    iconRight = firstPart + "/_" + secondPart;

                    // Appended to the fragment's existing list, one entry per category, in
                    // getcatList() order.
                    this.categoryFragment.categories.add(iconRight);
                }
                this.categoryFragment.categoryAdapter = new CategoryAdapter(this.categoryFragment.getContext(), categoryList.getcatList(), this.categoryFragment.categories);
                this.categoryFragment.categoryRecyclerView.setAdapter(this.categoryFragment.categoryAdapter);
                this.categoryFragment.categoryAdapter.notifyDataSetChanged();
                // A click maps its position back into the same categoryList, so positions follow
                // getcatList() order.
                this.categoryFragment.categoryAdapter.listener = new CategoryAdapter.CategoryListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        categoryFragment.loadFrames(categoryList.getcatList().get(position).getName());
                    }
                };
                // Loads the first category at once; an empty category list makes get(0) throw
                // IndexOutOfBoundsException.
                categoryFragment.loadFrames(categoryList.getcatList().get(0).getName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Shows the raw response text, which may be empty or null depending on the failure,
        // unless the user has left the screen.
        if (this.categoryFragment.isAdded()) {
            Toast.makeText(this.categoryFragment.getContext(), responseString, Toast.LENGTH_LONG).show();
        }
    }
}
