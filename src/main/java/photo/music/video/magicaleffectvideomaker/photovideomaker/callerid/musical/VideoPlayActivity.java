package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.cardview.widget.CardView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import g.b.k.g_2;
import g.x.z;

import j.c.a.l_2;
import j.c.a.q_2;
import j.i.b.a.a0;
import j.i.b.a.g1.g0;
import j.i.b.a.g1.v;
import j.i.b.a.k1.p_2;
import j.i.b.a.k1.r_2;
import j.i.b.a.n0;
import j.i.b.a.p0;
import j.i.b.a.q0;
import j.i.b.a.s;
import j.i.b.a.w0;
import j.i.b.a.x0;
import j.j.a.b.e;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import l.a.a.c;

import m.b0;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import database.FavoriteDatabaseHelper;
import app.listeners2.VideoPlayAdListener;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.listeners.VideoPlayExistingFileScanListener;
import app.listeners2.VideoPlayHideViewRunnable;
import app.listeners2.VideoPlayShareScanListener;
import app.listeners2.VideoPlayStopClickListener;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.DownloadClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

@SuppressLint("ResourceType")
public class VideoPlayActivity extends BaseActivity {
    public int lastProgress = 0;
    public AdView AdView;
    public RelativeLayout bottomLayout;
    public ImageButton callshare;
    public NativeBannerAd nativeBannerAd;
    public Dialog downloadDialog;
    public LinearLayout nativeAdContainer;
    public long playbackPosition = 0L;
    public String savedFilePath;
    public j.c.a.j_2 downloader;
    public RoundedHorizontalProgressBar progressBar;
    public int downloadId;
    public boolean isDownloading = false;
    public boolean hasStarted = false;
    public ProgressDialog progressDialog;

    public PlayerView videoPlayerView;
    public ProgressBar pb_loader;
    public FrameLayout fm_video_frame;
    public ImageView iv_pause, iv_play;
    public boolean controlsVisible = true;
    public w0 player;
    public j.i.b.a.i1.j_2 trackSelector;
    public r_2 dataSourceFactory;
    public j.i.b.a.d1.i_2 bandwidthMeter;
    public v mediaSource;
    public int windowIndex = 0;
    /**
     * Static, so it is shared by every instance of this screen. The constructor resets it to "",
     * and ExtractFileNameTask fills it in off the main thread after onResume.
     */
    public static String videoFileName;

    public String videoUrl = "";
    public VideoListClass videoItem;

    public VideoPlayActivity() {
        // Clears the name left by a previous effect before this screen has worked out its own.
        videoFileName = "";
        handler3 = new Handler();
        hideHandler = new Handler();
    }

    @SuppressLint("Range")
    public boolean hasStoragePermission() {
        // Both read and write storage permission must be granted. Without them, share shows a
        // toast and the download button does nothing.
        return g.i.e.a.a(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && g.i.e.a.a(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videoplay);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Banner AdView
        AdView = new AdView(this, getResources().getString(R.string.FB_banner_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(AdView);
        AdView.loadAd();

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_relative);
        callshare = (ImageButton) findViewById(R.id.share_button);
        callshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission()) {
                    deleteCachedFiles();
                    // Same path VideoDownloadTask writes to, so a clip shared once is rescanned
                    // and reused instead of downloaded again.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "StudioClips/" + VideoPlayActivity.videoFileName + ".mp4");
                    if (file.exists()) {
                        String[] strArr = {file.getAbsolutePath()};
                        String[] strArr2 = {"*/*"};
                        MediaScannerConnection.scanFile(VideoPlayActivity.this, strArr, strArr2, new VideoPlayExistingFileScanListener(VideoPlayActivity.this));
                        return;
                    }
                    // No local copy yet: fetch videoUrl into the share folder; onPostExecute then
                    // scans the saved file.
                    new VideoDownloadTask().execute(videoUrl);
                    return;
                }
                Toast.makeText(VideoPlayActivity.this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
            }
        });

        pb_loader = (ProgressBar) findViewById(R.id.pb_loader);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        fm_video_frame = (FrameLayout) findViewById(R.id.fm_video_frame);
        videoPlayerView = (PlayerView) findViewById(R.id.pv_video_player);

        // download option event handler
        ImageView btDownload = (ImageView) findViewById(R.id.create_button);
        btDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission()) {
                    deleteCachedFiles();
                    downloadVideo();
                }
            }
        });

        //player play/pause click event handler
        Button btPlay = (Button) findViewById(R.id.bt_full_player);
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // controlsVisible tracks whether the next tap pauses or resumes. It is flipped
                // after either branch, even when player is null.
                if (controlsVisible)
                    pausePlayback();
                else if (player != null) {
                    iv_play.setVisibility(View.GONE);
                    iv_pause.setVisibility(View.VISIBLE);
                    player.F0(true);
                    new Handler().postDelayed(new VideoPlayHideViewRunnable(VideoPlayActivity.this), 1000);
                }
                controlsVisible = !controlsVisible;
            }
        });

        //back click event handler
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_icon_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoItem = (VideoListClass) o.a.e.a(this.getIntent().getParcelableExtra("effect"));
        // Used only when there is no effect item; onResume replaces it with the item's video URL
        // when one is present.
        videoUrl = this.getIntent().getStringExtra("saved_file_path");
        // The download dialog and progress bar exist only for an effect item. downloadVideo relies
        // on both without a null check.
        if (videoItem != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_downloadvideo, null);
            g_2 alertDialog = new g_2.a(this).a();
            downloadDialog = alertDialog;
            alertDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            AlertController ac = alertDialog.e;
            // change default padding
            ac.h = dialogView;
            ac.i = 0;
            ac.n = false;

            CardView cardView = (CardView) dialogView.findViewById(R.id.dialog_card);
            nativeAdContainer = (LinearLayout) dialogView.findViewById(R.id.small_native_banner_ad_container);
            nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FB_native_banner_id));
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new VideoPlayAdListener(this)).build());

            ((TextView) dialogView.findViewById(R.id.tv_effect_name)).setText(videoItem.getName());
            progressBar = (RoundedHorizontalProgressBar) dialogView.findViewById(R.id.rh_progress_bar);
            Button btn_stop = (Button) dialogView.findViewById(R.id.bt_cancel);
            btn_stop.setOnClickListener(new VideoPlayStopClickListener(this));
        }

        if (VideoMakerApplication.objectList != null && VideoMakerApplication.objectList.size() > 0) {
            if (hasStoragePermission()) {
                deleteCachedFiles();
                downloadVideo();
            }
            VideoMakerApplication.showInterstitialAd();
        }

        //load thumbnail image
        if (videoItem != null) {
            j.b.a.i_2<Bitmap> imageSpec = j.b.a.b.f(this).i();
            imageSpec.B(videoItem.getThumb_image());
            imageSpec.y(new j.b.a.r.h.c() {
                @Override
                public void b(Object resource, j.b.a.r.i.b transition) {
                    Bitmap bmImage = (Bitmap) resource;
                    // The thumbnail's pixel width and height are stored in these application-wide
                    // fields.
                    VideoMakerApplication.retryCount = bmImage.getWidth();
                    VideoMakerApplication.adCounter = bmImage.getHeight();
                }

                @Override
                public void g(Drawable placeholder) {

                }
            });
        }


    }

    // Downloads the effect archive and unzips it into the effect folder
    public void downloadVideo() {
        try {
            if (player != null) {
                player.F0(false);
            }
            // Checks the same location the success callback passes to c.D, so an effect downloaded
            // earlier goes straight to image selection without touching the network.
            if (new File(c.p(this) + videoFileName).exists()) {
                openImageSelection(videoItem, false);
            } else {

                downloadDialog.show();
                isDownloading = true;
                j.c.a.k_2.b builder = new j.c.a.k_2.b();
                Uri uri = Uri.parse(videoItem.getAsset_url());
                z.i(uri, "uri == null");
                builder.b = uri;
                String scheme = uri.getScheme();
                // Only http and https asset URLs are accepted. Any other scheme throws here and
                // ends up in the outer catch, where it is only logged.
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    throw new IllegalArgumentException("url should start with http or https");
                }
                builder.c = 5;
                TimeUnit retryUnit = TimeUnit.SECONDS;
                z.i(retryUnit, "unit == null");
                long retryInterval = retryUnit.toMillis(2L);
                // Two seconds becomes 2000 ms, far below Integer.MAX_VALUE, so this guard cannot
                // trip for this constant.
                if (retryInterval > Integer.MAX_VALUE) {
                    throw new IllegalArgumentException("interval too large");
                }
                builder.d = retryInterval;
                TimeUnit progressUnit = TimeUnit.SECONDS;
                z.i(progressUnit, "unit == null");
                long progressInterval = progressUnit.toMillis(1L);
                // One second becomes 1000 ms; this guard cannot trip either.
                if (progressInterval > Integer.MAX_VALUE) {
                    throw new IllegalArgumentException("interval too large");
                }
                builder.h = progressInterval;
                builder.g = q_2.HIGH;
                builder.i = 1;

                String destinationPath = c.r(this) + videoFileName;
                // The destination must name a file, not a directory; otherwise this throws into
                // the outer catch.
                if (new File(destinationPath).isDirectory()) {
                    throw new IllegalArgumentException("destinationFilePath cannot be a directory");
                }
                builder.f = destinationPath;
                builder.j_3 = new j.c.a.a() {
                            @Override
                            public void a(int i, int i1, String s) {
                                Log.e("Failed Download: ", s);
                            }

                            @Override
                            public void b(int i, long downloadedBytes, long totalBytes) {
                                // Whole-number percentage, truncated: 512 of 2048 bytes gives 25
                                // and 2047 of 2048 gives 99.
                                long progress = (downloadedBytes * 100) / totalBytes;
                                Log.d("DOWNLOAD_PROGRESS", " " + progress);
                                int newProgress = (int) progress;
                                // Animates from the last reported percentage to the new one with
                                // zero duration, so the bar jumps straight there. lastProgress is
                                // kept as the start point for the next update.
                                Animation animation = new j.m.a.a(progressBar, lastProgress, newProgress);
                                animation.setDuration(0);
                                progressBar.startAnimation(animation);
                                lastProgress = newProgress;
                            }

                            @Override
                            public void c(int i) {
                                Log.e("onRetry: ", "");
                            }

                            @Override
                            public void d(int i, long l) {
                                Log.e("onStart: ", "");
                            }

                            @Override
                            public void e(int i, String s) {
                                Log.e("onSuccess: ", "");
                                try {
                                    Toast.makeText(VideoPlayActivity.this, "Downloaded Successfully", Toast.LENGTH_SHORT).show();

                                    String str3 = c.p(VideoPlayActivity.this) + videoFileName + File.separator;
                                    Log.e("zipfiledata", str3);
                                    c.D(s, str3);
                                    // The file at s is removed only after c.D has returned; if c.D
                                    // throws, the inner catch skips this delete and everything
                                    // after it.
                                    boolean delete = new File(s).delete();
                                    Log.d("DELETED ", s + delete);


                                    try {
                                        Activity mActivity = VideoPlayActivity.this;
                                        e<DownloadClass, Integer> downloadDao = new FavoriteDatabaseHelper(mActivity.getApplicationContext()).getDownloadDao();
                                        DownloadClass mDownloadClass = new DownloadClass();
                                        mDownloadClass.setName(videoItem.getName());
                                        // Records the effect name in the download table. A failure
                                        // here is only logged and does not stop image selection
                                        // from opening.
                                        downloadDao.create(mDownloadClass);

                                    } catch (Exception exception) {
                                        Log.e("adddataexception", exception.toString() + videoItem.getName());
                                        exception.toString();
                                    }

                                    // Playback is paused before image selection opens.
                                    pausePlayback();
                                    openImageSelection(videoItem, false);
                                    // The dialog is dismissed only after the work above succeeds.
                                    // An exception earlier in this block leaves it showing.
                                    if (downloadDialog != null && downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                } catch (Exception e2) {
                                    Log.e("IOEXCEPTION: ", e2.toString());
                                }
                            }
                        };
                downloadId = downloader.a(new j.c.a.k_2(builder, null));


            }
        } catch (Exception exception) {
            Log.e("ERROR: ", exception.toString());
            exception.toString();
        }
    }

    public void pausePlayback() {
        if (player != null) {
            iv_pause.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            player.F0(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_play.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        pausePlayback();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While awaitingSelect is set, resuming skips rebuilding the player and the downloader.
        if (!awaitingSelect) {
            // No effect item means plain playback of the passed file, with the bottom bar and
            // share button hidden.
            if (videoItem == null) {
                bottomLayout.setVisibility(View.GONE);
                callshare.setVisibility(View.GONE);
                initializePlayer();
            } else {
                videoUrl = videoItem.getVedio_url();
                initializePlayer();
                // This task calls initializePlayer again in onPostExecute. That second call does
                // nothing if the player built just above exists, and retries if building it
                // failed.
                new ExtractFileNameTask().execute(new Void[0]);
            }
            // The downloader is rebuilt on every resume because onPause cancels its queue and sets
            // it to null.
            j.c.a.j_2.a downloaderBuilder = new j.c.a.j_2.a();
            downloaderBuilder.a = this;
            b0.a okHttpClientBuilder = new b0.a();
            b0 okHttpClient = new b0(okHttpClientBuilder);
            downloaderBuilder.b = new j.c.a.p_2(okHttpClient);
            downloaderBuilder.c = 3;
            downloader = new j.c.a.j_2(downloaderBuilder);
        }
    }

    public void initializePlayer() {
        // The player is only built when adEnabled is true and no player exists yet.
        if (adEnabled) {
            if (player == null) {
                try {
                    trackSelector = new j.i.b.a.i1.c(new j.i.b.a.i1.a.d(new NullBandwidthMeter()));
                    player = z.o0(this, trackSelector);
                } catch (Exception e) {
                    Log.e("videoActivity", "exp_player" + e.toString());
                }

                dataSourceFactory =
                        new r_2(
                                "exoplayer_video",
                                null);
                bandwidthMeter = new j.i.b.a.d1.e();
                Uri mediaSourceUri = Uri.parse(videoUrl);
                // videoUrl is first tried as a local file path. An existing file is read through
                // p_2; anything else goes through dataSourceFactory with bandwidthMeter.
                boolean fileExists = new File(mediaSourceUri.toString()).exists();
                if (fileExists) {
                    mediaSource =
                            new j.i.b.a.g1.q_2(
                                    mediaSourceUri,
                                    new p_2(this, "ua"),
                                    new j.i.b.a.d1.e(),
                                    null,
                                    null);
                } else {
                    mediaSource =
                            new j.i.b.a.g1.q_2(
                                    mediaSourceUri,
                                    dataSourceFactory,
                                    bandwidthMeter,
                                    null,
                                    null);
                }
                videoPlayerView.setPlayer(player);
                player.d(mediaSource, true, false);

                player.n();
                player.c.L0(2);
                player.F0(true);
                // register the playback event listener
                player.n();
                player.c.h.addIfAbsent(new s.a(new PlayerEventListener()));


            }
        }
    }

    public class NullBandwidthMeter implements j.i.b.a.k1.e {
        @Override
        public void f(Handler eventHandler, j.i.b.a.k1.e.a eventListener) {

        }

        @Override
        public void d(j.i.b.a.k1.e.a eventListener) {

        }

        @Override
        public j.i.b.a.k1.b0 c() {
            return null;
        }
    }

    public class PlayerEventListener implements q0.a {

        @Override
        public void F(g0 trackGroups, j.i.b.a.i1.h_2 trackSelections) {
            Log.d("PlayerABC", "onTracksChanged");
        }

        @Override
        public void m(x0 timeline, int reason) {
            p0.j(this, timeline, reason);
        }

        @Override
        public void x(x0 timeline, Object manifest, int reason) {
            Log.d("PlayerABC", "onTimelineChanged");
        }

        @Override
        public void u(boolean playWhenReady, int playbackState) {

            Log.d("PlayerABC", "onPlayerStateChanged");
            try {
                // onPause can null the player while events are still being delivered.
                if (player == null) {
                    return;
                }
                // 2 = buffering, 3 = ready, 4 = ended
                if (playbackState == 2) {
                    pb_loader.setVisibility(View.VISIBLE);
                } else if (playbackState == 3) {
                    // hasStarted makes sure the bottom bar and share button are revealed only on
                    // the first ready state, and only for an effect item.
                    if (!hasStarted && videoItem != null) {
                        hasStarted = true;
                        bottomLayout.setVisibility(View.VISIBLE);
                        callshare.setVisibility(View.VISIBLE);

                    }
                    pb_loader.setVisibility(View.GONE);
                } else if (playbackState == 4) {

                    // On reaching the end, seek back to the start of windowIndex and play again,
                    // so the clip loops.
                    if (player != null) {
                        playbackPosition = 0L;
                        player.w0(windowIndex, playbackPosition);
                        player.F0(true);
                    }
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage());
            }
        }

        @Override
        public void e(int reason) {
            p0.d(this, reason);
        }

        @Override
        public void r(boolean shuffleModeEnabled) {
            Log.d("PlayerABC", "onShuffleModeEnabledChanged");
        }

        @Override
        public void k(a0 error) {
            Log.d("PlayerABC", "onPlayerError: " + error.toString());
        }

        @Override
        public void K(boolean isPlaying) {
            p0.a(this, isPlaying);
        }

        @Override
        public void f(boolean isLoading) {
            Log.d("PlayerABC", "onLoadingChanged");
        }

        @Override
        public void a() {
            Log.d("PlayerABC", "onSeekProcessed");

        }

        @Override
        public void I(n0 playbackParameters) {
            Log.d("PlayerABC", "onPlaybackParametersChanged");
        }

        @Override
        public void g(int reason) {

            Log.d("PlayerABC", "onPositionDiscontinuity");
        }

        @Override
        public void y(int repeatMode) {
            Log.d("PlayerABC", "onRepeatModeChanged");
        }

    }

    public class VideoDownloadTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Dialog id 1 makes onCreateDialog build progressDialog. onProgressUpdate depends on
            // that field being set.
            showDialog(1);
        }

        @Override
        public String doInBackground(String... strArr) {
            try {
                URL url = new URL(strArr[0]);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "StudioClips");
                if (!file.exists()) {
                    // mkdir creates only the last folder level, and its result is not checked.
                    file.mkdir();
                }
                int contentLength = openConnection.getContentLength();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                FileOutputStream fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "StudioClips/" + videoFileName + ".mp4");
                // The recorded path matches the stream opened above; onPostExecute scans this
                // path.
                VideoPlayActivity.this.savedFilePath = Environment.getExternalStorageDirectory() + File.separator + "StudioClips/" + videoFileName + ".mp4";
                byte[] bArr = new byte[1024];
                long j = 0;
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    j += (long) read;
                    // Multiplying by 100 in long arithmetic before dividing keeps the fraction and
                    // avoids int overflow on large files, e.g. 1024 of 4096 bytes gives 25.
                    publishProgress(new String[]{"" + ((int) ((100 * j) / ((long) contentLength)))});
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            dismissDialog(1);
            VideoPlayActivity videoPlayActivity = VideoPlayActivity.this;
            MediaScannerConnection.scanFile(videoPlayActivity, new String[]{videoPlayActivity.savedFilePath}, new String[]{"*/*"}, new VideoPlayShareScanListener(this));
        }

        @Override
        public void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
            // Turns the published percentage string back into an int for the horizontal bar.
            VideoPlayActivity.this.progressDialog.setProgress(Integer.parseInt(strArr[0]));
        }
    }

    public class ExtractFileNameTask extends AsyncTask<Void, Integer, Void> {
        @Override
        public Void doInBackground(Void... voidArr) {
            if (VideoPlayActivity.this.videoItem != null) {
                // The asset URL's last segment minus its extension becomes the shared name, e.g.
                // ".../fire.zip" gives "fire". The name must contain a dot: with none, lastIndexOf
                // returns -1 and substring throws, ending this background task.
                VideoPlayActivity.videoFileName = new File(VideoPlayActivity.this.videoItem.getAsset_url()).getName().substring(0, new File(VideoPlayActivity.this.videoItem.getAsset_url()).getName().lastIndexOf("."));
                Log.e("UnZipFileName", VideoPlayActivity.videoFileName);
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void r1) {
            VideoPlayActivity.this.initializePlayer();
        }
    }

    @Override
    public Dialog onCreateDialog(int i) {
        // Only dialog id 1 is handled; any other id gets no dialog.
        if (i != 1) {
            return null;
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please Wait Video Downloading...");
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, which is needed for setProgress to show as a
        // bar.
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        return this.progressDialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        // A download dialog still showing would outlive the paused screen, so it is dismissed
        // here.
        if (isDownloading && downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (downloader != null) {
            // cancel queued downloads and release the download queue
            l_2 queue = downloader.e;
            if (queue != null) {
                // Every queued request is flagged while holding the lock on queue.a, before the
                // list is cleared. After this block both the queue and the downloader are null.
                synchronized (queue.a) {
                    Iterator<j.c.a.k_2> iterator = queue.a.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().p = true;
                    }
                }
                queue.a.clear();
                if (queue.b != null) {
                    queue.b = null;
                }
                if (queue.c != null) {
                    queue.b();
                    for (int i = 0; i < queue.c.length; i++) {
                        queue.c[i] = null;
                    }
                    queue.c = null;
                }
                downloader.e = null;
            }
            downloader = null;
        }
        // Releasing the player and setting it to null lets the next onResume build a new one in
        // initializePlayer.
        if (player != null) {
            player.l(false);
            player.e();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any runnables still pending on the two shared handlers when the screen is
        // destroyed.
        handler3.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
    }

    public Handler handler3;
    public Handler hideHandler;

}
