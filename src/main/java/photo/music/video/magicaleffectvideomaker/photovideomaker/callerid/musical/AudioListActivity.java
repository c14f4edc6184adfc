/*
 * Full-screen music picker screen. It titles the toolbar, wires the back button to
 * AudioListBackClickListener, and starts loading a native banner ad whose callbacks go to
 * AudioListAdListener. It then fills a ViewPager with a single Phone Storage tab backed by
 * LocalAudioFragment.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeBannerAd;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.fragment.LocalAudioFragment;
import app.listeners2.AudioListAdListener;
import app.listeners2.AudioListBackClickListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

@SuppressLint("ResourceType")
public class AudioListActivity extends AppCompatActivity {
    public NativeBannerAd bannerAd;
    public TextView titleView;
    public ImageView backButton;
    public ViewPager pager;

    /**
     * Pager adapter backed by two parallel lists. A title must be added for every fragment at the
     * same index, or getPageTitle is out of step.
     */
    public class TabsAdapter extends FragmentPagerAdapter {
        public final List<String> titles = new ArrayList<>();
        public final List<Fragment> fragments = new ArrayList<>();

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Both lookups use ArrayList.get, so a position outside the lists throws
            // IndexOutOfBoundsException.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from fragments alone, so an extra title with no matching
            // fragment is never shown.
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen window mode is requested before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_audiolist);
        // The toolbar views come from activity_audiolist, so setContentView must run before these
        // lookups or findViewById returns null.
        this.titleView = (TextView) findViewById(R.id.toolbar_title);
        this.titleView.setText(getResources().getString(R.string.title_music));
        this.titleView.setTextColor(getResources().getColor(R.color.app_color));
        this.titleView.setTextSize(20.0f);
        this.backButton = (ImageView) findViewById(R.id.ic_back);
        this.backButton.setOnClickListener(new AudioListBackClickListener(this));
        // The placement id comes from a string resource. Loading is asynchronous and reports to
        // AudioListAdListener, which receives this activity.
        this.bannerAd = new NativeBannerAd(this, getResources().getString(R.string.FB_native_banner_id));
        this.bannerAd.loadAd(this.bannerAd.buildLoadAdConfig().withAdListener(new AudioListAdListener(this)).build());
        this.pager = (ViewPager) findViewById(R.id.viewpager);
        TabsAdapter tabsAdapter = new TabsAdapter(getSupportFragmentManager());
        // The fragment and its title are added before setAdapter, so the pager reads a count of
        // one on its first layout; adding them later would need notifyDataSetChanged.
        tabsAdapter.fragments.add(new LocalAudioFragment());
        tabsAdapter.titles.add("Phone Storage");
        this.pager.setAdapter(tabsAdapter);
    }
}
