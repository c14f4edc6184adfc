/*
 * Lists saved videos. onCreate loads a native banner, sets up a single-column grid and starts
 * LoadCreationsTask. The task shows a loading dialog and scans the creations directory on a
 * background thread through updateVideoList. Back on the main thread it dismisses the dialog,
 * reverses the lists so the newest video comes first, and attaches a VideoAdapter. The path and
 * name lists are static, so every instance shares them and each scan refills them.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import media.app.storage.StorageUtils;

import app.adapters.VideoAdapter;
import app.listeners.MyCreationNativeAdListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class MyCreationActivity extends Activity {
    public static RecyclerView recyclerView;
    public static VideoAdapter adapter;
    /**
     * filePaths and fileNames stay index-aligned: both are cleared, filled and reversed together.
     */
    public static ArrayList<String> filePaths = new ArrayList();
    public static ArrayList<String> fileNames = new ArrayList();
    public ImageView backButton;
    public GridLayoutManager layoutManager;
    public ProgressDialog loadingDialog;

    public NativeBannerAd nativeBannerAd;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        nativeBannerAd = new NativeBannerAd(MyCreationActivity.this, getResources().getString(R.string.FB_native_banner_id));
        MyCreationNativeAdListener listener = new MyCreationNativeAdListener(this);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());

        recyclerView = (RecyclerView) findViewById(R.id.rcv_view_image);
        backButton = (ImageView) findViewById(R.id.img_back);
        // A span count of 1 puts one video per row.
        this.layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(this.layoutManager);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        new LoadCreationsTask().execute(new Void[0]);
    }

    /**
     * Runs inside doInBackground. A missing directory or a null listing leaves both lists empty.
     */
    public void updateVideoList() {
        filePaths.clear();
        fileNames.clear();
        File creationsDir=new File(StorageUtils.creationsDirectory);
        if (creationsDir.exists()) {
            File[] videolist = creationsDir.listFiles();
            if (videolist != null) {
                // listFiles has no set order: oldest first here, so the reverse in onPostExecute puts the newest on top
                Arrays.sort(videolist, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                for (File file : videolist) {
                    // Keeps files whose name ends in mp4 and whose size is over 10 KiB. Because
                    // the division is integer, an 11,000-byte file gives 10 and is left out, while
                    // 11,264 bytes gives 11 and is kept.
                    if (file.getName().endsWith("mp4") && file.length() / 1024 > 10) {
                        filePaths.add(file.getAbsolutePath());
                        fileNames.add(file.getName());
                    }
                }
            }
        }

    }

    public class LoadCreationsTask extends AsyncTask<Void, Void, Boolean> {
        public LoadCreationsTask() {
        }

        /**
         * Back cannot cancel the dialog; onPostExecute dismisses it if it is still showing.
         */
        public void onPreExecute() {
            MyCreationActivity.this.loadingDialog = new ProgressDialog(MyCreationActivity.this);
            MyCreationActivity.this.loadingDialog.setMessage("Loading...");
            MyCreationActivity.this.loadingDialog.setCancelable(false);
            MyCreationActivity.this.loadingDialog.setCanceledOnTouchOutside(true);
            MyCreationActivity.this.loadingDialog.show();
        }

        public Boolean doInBackground(Void... params) {
            MyCreationActivity.this.updateVideoList();
            return Boolean.valueOf(true);
        }

        public void onPostExecute(Boolean result) {
            if (MyCreationActivity.this.loadingDialog != null && MyCreationActivity.this.loadingDialog.isShowing()) {
                MyCreationActivity.this.loadingDialog.dismiss();
            }
            // Turns the oldest-first order from updateVideoList into newest-first; both lists are
            // reversed so they stay aligned.
            Collections.reverse(filePaths);
            Collections.reverse(fileNames);
            // With no videos no adapter is set, and the list stays blank.
            if((!filePaths.isEmpty()))
            {
                adapter = new VideoAdapter(MyCreationActivity.this, filePaths);
                recyclerView.setAdapter(adapter);
            }

        }
    }

    /**
     * Finishes this screen, then asks VideoMakerApplication to show its interstitial.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        VideoMakerApplication.showInterstitialAd();
    }

}
