/*
 * Hosts the home menu: creations, picking an image, and musical themes, each a method taking a
 * View. onCreate loads an interstitial and a native banner ad up front, so they can be ready when
 * the user moves on; myCreation shows the interstitial only if it has loaded. Picking an image
 * goes through the system chooser with request code 100, and onActivityResult passes the chosen
 * URI on to CropActivity. Back returns to FirstActivity.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.NativeBannerAd;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.io.File;

import media.app.storage.StorageUtils;

import app.listeners.HomeInterstitialListener;
import app.listeners.HomeNativeAdListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.MainCategoryActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class HomeActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    /**
     * Set to this activity in onCreate after the ads are set up; myCreation, onActivityResult and
     * onBackPressed use it.
     */
    public Context context;
    public ImageView myCreationButton, chooseImageButton;
    public NativeBannerAd nativeBannerAd;

    /**
     * Calls StorageUtils to prepare storage and clear its temp directory before opening the
     * creations list.
     */
    public void myCreation(View view) {
        StorageUtils.prepareStorage();
        StorageUtils.clearDirectory(new File(StorageUtils.tempDirectory));
        startActivity(new Intent(context, MyCreationActivity.class));

        // The interstitial is shown only when its loaded check returns true.
        if(interstitialAd.isLoaded()) {
        interstitialAd.show();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        String appId = getResources().getString(R.string.ad_app_id);
        MobileAds.initialize(this, appId);

        // Loaded once per onCreate; isLoaded in myCreation stays false until this request
        // completes.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.ad_intrestitial_id));
        this.interstitialAd.setAdListener(new HomeInterstitialListener(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

        nativeBannerAd = new NativeBannerAd(HomeActivity.this, getResources().getString(R.string.FB_native_banner_id));
        HomeNativeAdListener listener = new HomeNativeAdListener(this);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());

        context = this;
        myCreationButton = (ImageView) findViewById(R.id.my_creation);
        chooseImageButton = (ImageView) findViewById(R.id.choose_image);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // 100 is the request code used by selectimage. The picked URI goes to
        // CropActivity as the string extra "path" under code 102, and results for 102 are not
        // handled here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // A null result intent shows a retry toast instead of starting the crop.
            if (imageReturnedIntent != null) {
                Uri uri = imageReturnedIntent.getData();
                Intent crop_activity = new Intent(this, CropActivity.class);
                crop_activity.putExtra("path", uri.toString());
                startActivityForResult(crop_activity, 102);
            } else {
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onBackPressed() {
        startActivity(new Intent(context, FirstActivity.class));
        finish();
    }

    /**
     * Clears the temp directory the same way myCreation does, then asks for any image type through
     * a chooser; the result arrives in onActivityResult under code 100.
     */
    public void selectimage(View view) {
        StorageUtils.prepareStorage();
        StorageUtils.clearDirectory(new File(StorageUtils.tempDirectory));
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 100);
    }

    /**
     * The interstitial here comes from VideoMakerApplication, not from this activity's own
     * interstitialAd field.
     */
    public void selectmusicalthemes(View view) {
        startActivity(new Intent(this, MainCategoryActivity.class));
        VideoMakerApplication.showInterstitialAd();
    }
}
