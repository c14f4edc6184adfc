/*
 * Main category screen. After BaseActivity sets up the shared interstitial, it titles the toolbar,
 * loads a native banner ad, asks for storage permissions, clears the cached image folder and
 * builds a ViewPager of category tabs from the customKey extra. The pager and the bubble bottom
 * navigation keep each other in step: a swipe highlights the matching item, and a tapped item
 * scrolls the pager. Tapping the search box opens StatusSearchActivity, the search row is hidden
 * when PhotoEditActivity.hasInternetCapability reports false, and Back goes to HomeActivity.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeBannerAd;
import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.loopj.android.http.AsyncHttpClient;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.PhotoEditActivity;

import app.adapters.TabPagerAdapter;
import app.listeners2.MainCategoryAdListener;
import app.listeners2.MainCategoryBackClickListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.HomeActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class MainCategoryActivity extends BaseActivity {

    public TextView titleView;
    public ImageView backButton;
    public ViewPager pager;
    public TabPagerAdapter pagerAdapter;
    @SuppressLint("ResourceType")
    public EditText searchBox;
    public RelativeLayout searchLayout;
    public ImageView clearButton;
    public NativeBannerAd bannerAd;

    public MainCategoryActivity() {
        new AsyncHttpClient();
        new AsyncHttpClient();
        new AsyncHttpClient();
    }

    /**
     * This field is static and set to this activity in onCreate, so it refers to the most recently
     * created instance.
     */
    public static Context instance;

    public int categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate runs first and may create the shared interstitial before any view
        // is wired here.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        setContentView(R.layout.activity_main);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.app_name));
        titleView.setTextColor(getResources().getColor(R.color.app_color));
        titleView.setTextSize(20.0f);
        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(new MainCategoryBackClickListener(this));
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.FB_native_banner_id));
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new MainCategoryAdListener(this)).build());
        searchLayout = findViewById(R.id.rel_search);
        searchBox = findViewById(R.id.etSearch);
        clearButton = findViewById(R.id.ivClearSearchText);
        // Permissions are requested only when both READ and WRITE are ungranted; if either one is
        // already granted, nothing is asked. The request code is 1.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        // 1900 is used when the launching intent has no customKey extra.
        categoryId = getIntent().getIntExtra("customKey", 1900);
        // Cached images are deleted each time this screen's onCreate runs.
        deleteCachedFiles();
        // This uses the static instance set above, which at this point is this activity.
        if (!PhotoEditActivity.hasInternetCapability(instance)) {
            searchLayout.setVisibility(View.GONE);
        }
        // The variable is final so the anonymous page listener below can capture it.
        final BubbleNavigationLinearView bottomNavigation = findViewById(R.id.bottom_navigation_view_linear);
        pager = findViewById(R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), categoryId);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the bottom navigation highlight to the newly selected page.
                bottomNavigation.setCurrentActiveItem(position);
            }
        });
        searchBox.setHint("Search");
        searchBox.setHintTextColor(getResources().getColor(R.color.gray));
        searchBox.setTextSize(14.0f);
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getApplicationContext(), StatusSearchActivity.class);
                // setFlags replaces any flags already on the intent with this single one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // The interstitial is shown right after the search screen is started.
                VideoMakerApplication.showInterstitialAd();
            }
        });


        bottomNavigation.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            // A tapped tab shows its page.
            @Override
            public void onNavigationChanged(View view, int position) {
                // Passing true animates the scroll. The page change then reaches onPageSelected,
                // which sets the same item active again.
                pager.setCurrentItem(position, true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and finishes this activity, in place of the default back
        // handling.
        startActivity(new Intent(this, HomeActivity.class));
        finish();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
