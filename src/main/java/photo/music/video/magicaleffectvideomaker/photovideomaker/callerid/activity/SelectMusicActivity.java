/*
 * Shows a music picker screen made of a banner ad, a header and two tabs backed by a ViewPager
 * whose pages come from MusicTabPagerAdapter. The tabs and the pager are kept in step in both
 * directions: swiping the pager moves the tab indicator through TabLayoutOnPageChangeListener, and
 * tapping a tab sets the pager's current page.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.MusicTabPagerAdapter;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class SelectMusicActivity extends AppCompatActivity {

    public ImageView optionIcon;
    public TextView headerText;
    public AdView fbAdBannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);

        // The banner is built from the id in string resources and attached to its container before
        // loadAd, so the ad has a place in the layout to render when it arrives.
        fbAdBannerView = new AdView(SelectMusicActivity.this, getResources().getString(R.string.FB_banner_id), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(fbAdBannerView);
        // Request an ad
        fbAdBannerView.loadAd();

        headerText = (TextView) findViewById(R.id.my_header_text);
        headerText.setText("Select Music");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // A new tab is selected only when it is the first one added
        TabLayout.Tab defaultSongsTab = tabLayout.newTab();
        defaultSongsTab.setText("Default Songs");
        tabLayout.addTab(defaultSongsTab);
        TabLayout.Tab yourSongsTab = tabLayout.newTab();
        yourSongsTab.setText("Your Songs");
        tabLayout.addTab(yourSongsTab);
        // GRAVITY_FILL spreads both tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        optionIcon = (ImageView) findViewById(R.id.ivoption);
        // The shared header's option icon is hidden on this screen.
        optionIcon.setVisibility(View.GONE);

        ViewPager viewPager = (ViewPager)this.findViewById(R.id.pager);

        // The page count is read from the tab layout only after both tabs are added, giving 2
        // pages; reading it before the addTab calls would give 0.
        MusicTabPagerAdapter adapter = new MusicTabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the page index, so tab 0 ("Default Songs")
                // shows page 0 and tab 1 ("Your Songs") shows page 1; the tab order must match the
                // adapter's page order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

    }

}
