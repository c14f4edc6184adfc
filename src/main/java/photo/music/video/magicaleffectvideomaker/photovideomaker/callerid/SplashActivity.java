package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.splash.AdLoadCallback;
import app.splash.SplashNavigator;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

/**
 * Launcher. Starts loading the app-open ad and, after a short delay, hands over to SplashNavigator,
 * which shows the ad if one loaded and opens FirstActivity. Also builds the back end's URLs from
 * the string resource server_base_url.
 */
public class SplashActivity extends AppCompatActivity {
    public static final long SPLASH_DELAY_MS = 3000;
    // Set by AdLoadCallback once an ad has loaded.
    public boolean isAdLoaded;
    public AppOpenAd appOpenAd;
    public long loadTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppOpenAd.load(this, getString(R.string.ad_app_open_id), new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AdLoadCallback(this));
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigator(this), SPLASH_DELAY_MS);
    }

    public static String serverBaseUrl() {
        return VideoMakerApplication.appContext.getString(R.string.server_base_url);
    }

    public static String AppFrontData() {
        return serverBaseUrl() + "app/front_data";
    }

    public static String AppNewReleasedData() {
        return serverBaseUrl() + "app/new_released";
    }

    public static String AppTopPopularData() {
        return serverBaseUrl() + "app/top_popular";
    }

    public static String AppPolicy() {
        return serverBaseUrl() + "policy.html";
    }

    public static String AppStickerData() {
        return serverBaseUrl() + "sticker/";
    }
}
