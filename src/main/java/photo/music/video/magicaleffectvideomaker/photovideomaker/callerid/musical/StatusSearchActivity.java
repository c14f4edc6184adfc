/*
 * Searches the effect list held by EffectListFragment and shows the matches in a two-column
 * staggered grid, or a no-data panel when that list is empty. onCreate loads a native banner ad
 * and wires the toolbar, the search box and its clear icon. It builds the adapter only when there
 * is data, and each text change then runs VideoListFilter over that adapter. onDestroy releases
 * the ad.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.NativeBannerAd;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

import app.adapters.SearchVideoAdapter;
import app.adapters.VideoListFilter;
import app.fragment.EffectListFragment;
import app.listeners2.StatusSearchAdListener;
import swipe.SpacingDecoration;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

public class StatusSearchActivity extends BaseActivity {

    public ImageView clearSearchIcon;
    public EditText searchEdit;
    public RecyclerView searchList;
    public SearchVideoAdapter adapter;
    public RelativeLayout noDataLayout;
    /**
     * Starts empty and is replaced by the fragment's list only when that list is non-null; an
     * empty result leads to the no-data panel.
     */
    public List<VideoListClass> videoList = new ArrayList<>();
    public Toolbar toolbar;
    public NativeBannerAd nativeBannerAd;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_statussearch);
        Fresco.initialize(getApplicationContext());
        // The keyboard opens along with the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FB_native_banner_id));
        // The ad listener receives this activity; the ad is destroyed in onDestroy.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new StatusSearchAdListener(this)).build());

        this.searchList = (RecyclerView) findViewById(R.id.rv_search_list);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.noDataLayout = (RelativeLayout) findViewById(R.id.rv_no_data);
        this.searchEdit = (EditText) findViewById(R.id.etSearch);
        this.clearSearchIcon = (ImageView) findViewById(R.id.ivClearSearchText);
        // Focus is requested before the focus listener is attached, so this first focus does not
        // run the keyboard toggle.
        this.searchEdit.requestFocus();
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.back_unpress);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                navigateBack(StatusSearchActivity.this);
            }
        });
        if (EffectListFragment.videoList.getEffectList() != null) {
            this.videoList = EffectListFragment.videoList.getEffectList();
        }
        this.searchEdit.setHint("Search");
        this.searchEdit.setHintTextColor(getResources().getColor(R.color.gray));
        this.searchEdit.setTextSize(14.0F);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each change filters on the whole current text; the clear icon shows only while the
            // text is non-empty.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter only exists when there is data to search
                if (adapter != null) {
                    new VideoListFilter(adapter).filter(s);
                }
                if (s.length() > 0) {
                    clearSearchIcon.setVisibility(View.VISIBLE);
                } else {
                    clearSearchIcon.setVisibility(View.GONE);
                }
            }
        });
        this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Runs on both gaining and losing focus, and toggleSoftInput flips the keyboard each
            // time; "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            public void onFocusChange(View view, boolean hasFocus) {
                ((InputMethodManager) StatusSearchActivity.this.getApplicationContext().getSystemService("input_method")).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
        this.clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Emptying the text fires onTextChanged, which refilters with empty text and hides
                // this icon.
                searchEdit.setText("");
            }
        });
        // The adapter and grid are set up only for a non-empty list; otherwise the no-data panel
        // is shown and the list is hidden.
        if (videoList.size() != 0) {
            // INVISIBLE keeps the layout space, unlike GONE.
            this.noDataLayout.setVisibility(View.INVISIBLE);
            this.searchList.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // This strategy lets items move between the two columns to close gaps left by changes.
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            this.searchList.setLayoutManager(staggeredGridLayoutManager);
            this.adapter = new SearchVideoAdapter(this, this.videoList);
            // The current text is applied as a filter before the adapter is attached, so the first
            // layout already shows filtered results.
            new VideoListFilter(this.adapter).filter(this.searchEdit.getText().toString());
            this.adapter.notifyDataSetChanged();
            this.searchList.addItemDecoration(new SpacingDecoration(VideoMakerApplication.appContext, 8));
            this.searchList.setAdapter(this.adapter);
            // With no item animator, filter updates redraw the grid without change animations.
            this.searchList.setItemAnimator(null);
            // Returning here skips the no-data setup below.
            return;
        }
        this.noDataLayout.setVisibility(View.VISIBLE);
        this.searchList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
    }

    /**
     * Called from the toolbar's navigation listener; it only delegates to the activity's
     * onBackPressed.
     */
    public static void navigateBack(StatusSearchActivity activity) {
        activity.onBackPressed();
    }
}
