/*
 * Base activity for the app's screens. It keeps the current effect, the selected image paths and
 * the saved video path. Its helpers start video creation, photo selection, the player and the
 * share screen, each passing the effect wrapped by Parcels.wrap. Its onCreate sets up one static
 * interstitial ad shared by all subclasses, but only when VideoMakerApplication.objectList has
 * items. The creation and multi-image selection helpers launch the next screen, show the
 * application's interstitial and post BaseFlagResetRunnable 500 ms later.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

import app.listeners2.BaseInterstitialListener;
import app.listeners2.BaseFlagResetRunnable;
import app.parcel.Parcels;
import media.app.storage.StorageUtils;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

public class BaseActivity extends AppCompatActivity {

    public VideoListClass effect;
    /**
     * onStop clears this handler's queue. The 500 ms runnables below are posted on fresh Handler
     * instances, so that clearing does not reach them.
     */
    public Handler handler = new Handler();
    public ArrayList<String> imagePaths = new ArrayList<>();
    public boolean awaitingSelect = false;
    public boolean adEnabled = true;
    public boolean singleImage = false;

    public enum Destination {
        CREATE_VIDEO,
        VIDEO_PLAYER,
        SAVED_VIDEO,
        MUSIC_LIST,
        NONE,
        SELECT_IMAGE,
        SELECT_SINGLE_IMAGE
    }

    public String savedPath;
    /**
     * Static, so it is shared by every activity. It is set only when a BaseActivity onCreate runs
     * with a non-empty objectList, and reloadInterstitial needs that to have happened.
     */
    public static InterstitialAd interstitialAd;

    public BaseActivity() {
    }

    public static void reloadInterstitial(BaseActivity activity) {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void startVideoCreation(VideoListClass effectClass, ArrayList<String> imagePaths) {
        effect = effectClass;
        this.imagePaths = imagePaths;
        // adEnabled is cleared before the launch. BaseFlagResetRunnable, which receives this
        // activity, runs 500 ms later on the calling thread's looper.
        adEnabled = false;

        Intent videoCreatingActivity = new Intent(BaseActivity.this, VideoCreatingActivity.class);
        videoCreatingActivity.putExtra("effect", Parcels.wrap(effect));
        videoCreatingActivity.putExtra("imageArray", Parcels.wrap(imagePaths));
        startActivity(videoCreatingActivity);
        VideoMakerApplication.showInterstitialAd();
        new Handler().postDelayed(new BaseFlagResetRunnable(this), 500);
    }

    public void openImageSelection(VideoListClass effectClass, boolean singleImage) {
        // This flag stays true only on the multi-image path; the single-image path sets it back to
        // false at once.
        awaitingSelect = true;
        effect = effectClass;
        this.singleImage = singleImage;
        if (singleImage) {
            awaitingSelect = false;
            // A single-image request does nothing unless this is a VideoCreatingActivity, which
            // then receives the picker's result under request code 21.
            if (this instanceof VideoCreatingActivity) {
                VideoCreatingActivity parent = (VideoCreatingActivity) this;
                Intent selectPhotoActivity = new Intent(parent, SelectPhotoActivity.class);

                selectPhotoActivity.putExtra("ASPECT_X", 0);
                selectPhotoActivity.putExtra("ASPECT_Y", 0);
                // This tells the picker which image slot was tapped. parent.singleImage holds the
                // true value set just above.
                selectPhotoActivity.putExtra("tapped_index", parent.currentImageIndex);
                selectPhotoActivity.putExtra("SelectingOneImage", parent.singleImage);
                parent.startActivityForResult(selectPhotoActivity, 21);
            }
        } else {
            // Multi-image selection starts SelectPhotoActivity without expecting a result and
            // passes the effect along with a false single-image flag.
            Intent selectPhotoActivity = new Intent(BaseActivity.this, SelectPhotoActivity.class);
            selectPhotoActivity.putExtra("effect", Parcels.wrap(effect));
            selectPhotoActivity.putExtra("SelectingOneImage", singleImage);
            startActivity(selectPhotoActivity);
            VideoMakerApplication.showInterstitialAd();
            new Handler().postDelayed(new BaseFlagResetRunnable(this), 500);
        }
    }

    public void openVideoPlayer(VideoListClass effectClass, String path) {
        effect = effectClass;
        savedPath = path;

        // effect and savedPath are stored on this activity before the launch, so a later
        // scanAndShareVideo on the same instance uses them.
        Intent videoPlayActivity = new Intent(BaseActivity.this, VideoPlayActivity.class);
        videoPlayActivity.putExtra("effect", Parcels.wrap(effect));
        videoPlayActivity.putExtra("saved_file_path", savedPath);
        startActivity(videoPlayActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This block runs only when objectList is non-null and has at least one item; otherwise
        // interstitialAd keeps its previous value, which may be null.
        if (!(VideoMakerApplication.objectList == null || VideoMakerApplication.objectList.size() <= 0)) {

            MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));

            // Each qualifying onCreate replaces the shared instance with a new one bound to this
            // activity's context.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.ad_intrestitial_id));
            interstitialAd.setAdListener(new BaseInterstitialListener(this));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void deleteCachedFiles() {
        File dir = new File(StorageUtils.getImageDirectory(this));
        if (dir.exists()) {
            // Only direct children are deleted. File.delete returns false for a non-empty
            // subdirectory, and each result is logged as true or false.
            for (File file : dir.listFiles()) {
                Log.d("Deleted", "" + file.delete());
            }
        }
    }

    public void scanAndShareVideo() {
        // VideoCreatingActivity.isVideoReady is cleared before the scan starts.
        if (this instanceof VideoCreatingActivity) {
            ((VideoCreatingActivity) this).isVideoReady = false;
        }
        // The scan registers savedPath with the media store. The share screen opens only once the
        // scan completes, carrying the same path and effect.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedPath}, new String[]{"*/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.e("Createdvideopath", path);
                Intent intent = new Intent(getApplicationContext(), ShareVideoActivity.class);
                intent.putExtra("saved_file_path", BaseActivity.this.savedPath);
                intent.putExtra("effect", Parcels.wrap(BaseActivity.this.effect));
                startActivity(intent);
                VideoMakerApplication.showInterstitialAd();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
