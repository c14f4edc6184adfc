/*
 * Shows effects in a two-column grid loaded from a server whose base URL is worked out when the
 * view is created. If the device has internet, onCreateView works out baseUrl and then requests
 * the category list through CategoryResponseHandler. loadFrames requests one category's frames,
 * and EffectsResponseHandler parses that reply into the static videoList, installs a new
 * VideoListAdapter and sets its click listener. A click sends a like request, whose
 * EffectLikeResponseHandler writes serverSuccess, and opens the effect in MainCategoryActivity's
 * player. baseUrl and videoList are static, so every instance of this fragment shares them.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.spec.IvParameterSpec;

import app.adapters.CategoryAdapter;
import app.adapters.VideoListAdapter;
import app.ads.support.AesDecryptor;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.PhotoEditActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.MainCategoryActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoList;

import se.simbio.encryption.Encryption;

@SuppressLint({"WrongConstant"})


public class EffectListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    // Stays empty until onCreateView derives it. Every request URL is baseUrl plus a path such as
    // "catagories" or "frames?Catagory=...", so a request made before the URL is derived, or after
    // deriving it failed, carries only that path.
    public static String baseUrl = "";
    public CategoryAdapter categoryAdapter;
    // Replaced with a new empty list on each pull-to-refresh.
    public ArrayList<String> categories = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout noInternetView;
    public VideoListAdapter effectAdapter;
    public RecyclerView effectRecyclerView;
    public LinearLayout categoryLinear;
    public RecyclerView categoryRecyclerView;
    public int themeId;
    // asyncClient carries the category and like requests; frameClient carries only frame requests.
    public AsyncHttpClient asyncClient = new AsyncHttpClient();
    public AsyncHttpClient frameClient = new AsyncHttpClient();
    // Both EffectsResponseHandler and EffectLikeResponseHandler write this field, so it holds the
    // success flag of whichever of those replies arrived last.
    public boolean serverSuccess = false;
    // Adapter position of the last clicked effect, stored before that effect's like request is
    // sent.
    public int clickedPosition;
    public LinearLayout progressContainer;
    public SpinKitView spinKit;
    public boolean loading;
    // Static and replaced by each successful frames reply. The click listener looks items up in it
    // when the click happens, so a click resolves against the most recently loaded list.
    public static VideoList videoList;

    public EffectListFragment() {
        new ArrayList();
        new ArrayList();
        new SyncHttpClient();
    }

    // The id is stored under "parameter"; onCreate reads it back into themeId.
    public static EffectListFragment newInstance(int themeId) {
        Bundle bundle = new Bundle();
        bundle.putInt("parameter", themeId);
        EffectListFragment fragment = new EffectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.themeId = arguments.getInt("parameter");
            AsyncHttpClient.log.e("themeid135", "" + this.themeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        Fresco.initialize(getContext());

        this.effectRecyclerView = rootView.findViewById(R.id.effect_recyclerview);
        this.noInternetView = rootView.findViewById(R.id.rv_no_internet);
        this.spinKit = rootView.findViewById(R.id.spin_kit);
        this.progressContainer = rootView.findViewById(R.id.lv_progress_container);
        this.swipeRefresh = rootView.findViewById(R.id.swipe_container);
        this.categoryLinear = rootView.findViewById(R.id.category_linear);
        this.categoryRecyclerView = rootView.findViewById(R.id.cat_recyclerview);
        InternetAvailabilityChecker instance = InternetAvailabilityChecker.getInstance();
        byte[] iv = new byte[16];
        String decoded = null;
        Encryption encryption;
        try {
            // If the algorithm is unavailable, the builder throws NoSuchAlgorithmException and
            // encryption becomes null. The next block turns that null into an exception, so
            // baseUrl is not set.
            Encryption.Builder builder = Encryption.Builder.getDefaultBuilder("KEY_PLACEHOLDER", "SALT_PLACEHOLDER", iv);
            encryption = builder.build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            encryption = null;
        }
        // baseUrl comes from three steps: a fixed string is encrypted, the ciphertext is decrypted
        // back, and the result goes through AesDecryptor.decryptHex. A failed encrypt or decrypt
        // leaves its result null and carries on; if any step throws out of this block, the outer
        // catch prints it and baseUrl keeps its previous value.
        try {
            if (encryption == null) {
                throw new NullPointerException();
            }
            String converted;
            try {
                converted = encryption.encrypt("5F5639986BBD7F21A39A721E7A14E2BF5463F53B4A3AA980C7F210225FD6C71985584C3C7AD109B29D6382E72DD925C3");
            } catch (Exception e) {
                e.printStackTrace();
                converted = null;
            }
            try {
                decoded = encryption.decrypt(converted);
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseUrl = AesDecryptor.decryptHex(decoded);
            Log.e("check298", "onCreateView: " + baseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Categories are requested and pull-to-refresh is registered only when a network is
        // present. Without one, both lists are hidden behind noInternetView and onRefresh is never
        // registered.
        if (PhotoEditActivity.hasInternetCapability(MainCategoryActivity.instance)) {
            asyncClient.get(baseUrl + "catagories", new RequestParams(), new CategoryResponseHandler(this));

            this.swipeRefresh.setOnRefreshListener(this);
            this.swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        } else {
            this.effectRecyclerView.setVisibility(View.GONE);
            this.categoryLinear.setVisibility(View.GONE);
            this.noInternetView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Pulled down: the categories are asked for again, and their reply reloads the first
    // category's frames.
    @Override
    public void onRefresh() {
        categories = new ArrayList<>();
        asyncClient.get(baseUrl + "catagories", new RequestParams(), new CategoryResponseHandler(this));
        // The spinner is cleared as soon as the request is queued, not when its reply arrives.
        swipeRefresh.setRefreshing(false);
    }

    // findCat is appended as the Catagory query value exactly as given. The reply goes to
    // EffectsResponseHandler, which replaces the grid's adapter.
    public void loadFrames(String findCat) {
        frameClient.get(baseUrl + "frames?Catagory=" + findCat, new RequestParams(), new EffectsResponseHandler(this));
    }



    // Turns a frames reply into the effect grid. It holds the fragment it updates, so both
    // callbacks act on that fragment's views and fields.
    public static class EffectsResponseHandler extends JsonHttpResponseHandler {
        public final EffectListFragment fragment;

        public EffectsResponseHandler(EffectListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            Log.e("ResponseEffect : ", response.toString());

            try {
                // If the success field is missing or not a boolean, a JSONException is thrown and
                // caught below, and the grid stays as it was.
                JSONObject jResponse = new JSONObject(String.valueOf(response));
                fragment.serverSuccess = jResponse.getBoolean("success");

                // When success is false nothing else happens, so the previous grid and videoList
                // remain.
                if (fragment.serverSuccess) {
                    videoList = new Gson().fromJson(jResponse.toString(), VideoList.class);
                    try {
                        fragment.loading = false;

                        // Each successful load sets a new layout manager with two vertical
                        // columns. GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets items move between
                        // the columns to fill gaps.
                        StaggeredGridLayoutManager layoutManager =
                                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                        fragment.effectRecyclerView.setLayoutManager(layoutManager);

                        // Replaces any earlier adapter, so the grid shows only the items from this
                        // reply.
                        fragment.effectAdapter = new VideoListAdapter(
                                fragment.getContext(),
                                videoList.getEffectList(),
                                false
                        );
                        fragment.effectRecyclerView.setAdapter(fragment.effectAdapter);

                        // Click positions index videoList's effect list, which is read again each
                        // time a click happens.
                        fragment.effectAdapter.listener = (view, position) -> {
                            Log.e("id267", "" + videoList.getEffectList().get(position).getId());

                            fragment.clickedPosition = position;
                            int id = videoList.getEffectList().get(position).getId();
                            RequestParams params = new RequestParams();

                            String url = baseUrl + "like?U_id=" + id;
                            Log.e("ckeck390", "view_like: " + url);
                            Log.e("Response : ", url);

                            // The like request is not awaited: the player opens at once, and
                            // EffectLikeResponseHandler later only updates serverSuccess.
                            fragment.asyncClient.get(url, params, new EffectLikeResponseHandler(fragment));

                            // The shared ad flag is cleared before the player opens.
                            VideoMakerApplication.isAdEnabled = false;

                            ((MainCategoryActivity) fragment.getContext()).openVideoPlayer(
                                    videoList.getEffectList().get(position),
                                    videoList.getEffectList().get(position).getVedio_url()
                            );
                        };
                    } catch (Throwable e) {
                        // An error while building the grid is printed, and whatever was set up
                        // before it stays in place.
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
            // Shows the raw response text as a long toast, unless the user has left the screen;
            // the grid is left as it was.
            if (fragment.isAdded()) {
                Toast.makeText(fragment.getContext(), res, Toast.LENGTH_LONG).show();
            }
        }
    }
}
