/*
 * Plays an effect preview video and lets the user either fetch the effect archive or save and
 * share the clip itself. onCreate wires the buttons, reads the "effect" item and the
 * "saved_file_path" extra from the intent, and builds the download dialog. onResume builds the
 * ExoPlayer through initializePlayer, starts ExtractFileNameTask to derive videoFileName from the
 * asset URL, and creates a fresh DownloadManager, which onPause releases along with the player.
 * downloadVideo queues the archive download, whose callback unzips it, records it through
 * FavoriteDatabaseHelper and opens image selection; VideoDownloadTask instead streams the clip
 * into StudioClips as an .mp4 and hands it to a media scan for sharing. The static videoFileName
 * names the output of both paths, so ExtractFileNameTask must run before either of them.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sasank.roundedhorizontalprogress.ProgressBarAnimation;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.j256.ormlite.dao.Dao;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import media.app.storage.StorageUtils;

import okhttp3.OkHttpClient;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import app.parcel.Parcels;
import database.FavoriteDatabaseHelper;
import app.listeners2.VideoPlayAdListener;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.listeners.VideoPlayExistingFileScanListener;
import app.listeners2.VideoPlayHideViewRunnable;
import app.listeners2.VideoPlayShareScanListener;
import app.listeners2.VideoPlayStopClickListener;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.DownloadClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/**
 * One screen holds at most one player, one download dialog and one clip progress dialog; most
 * fields are filled in onCreate, onResume or the async tasks rather than in the constructor.
 */
@SuppressLint("ResourceType")
public class VideoPlayActivity extends BaseActivity {
    /**
     * Last percentage drawn on the download bar; each progress callback animates from this value
     * to the new one and then stores the new one.
     */
    public int lastProgress = 0;
    public AdView adView;
    public RelativeLayout bottomLayout;
    public ImageButton callshare;
    public NativeBannerAd nativeBannerAd;
    public Dialog downloadDialog;
    public LinearLayout nativeAdContainer;
    /**
     * Position in milliseconds used when playback ends; it is set to 0 there so the clip restarts
     * from the beginning.
     */
    public long playbackPosition = 0L;
    /**
     * Absolute path of the .mp4 that VideoDownloadTask writes; onPostExecute scans this path, and
     * the IOException handler deletes the file at it.
     */
    public String savedFilePath;
    /**
     * Rebuilt in each onResume that is not awaiting selection, and released and nulled in onPause;
     * downloadVideo queues its request on it.
     */
    public DownloadManager downloader;
    public RoundedHorizontalProgressBar progressBar;
    /**
     * Id that downloader.add returned for the archive download.
     */
    public int downloadId;
    /**
     * Set true when the archive download dialog is shown and false when queuing or unzipping
     * throws; onPause reads it to decide whether to dismiss the download dialog.
     */
    public boolean isDownloading = false;
    /**
     * Makes the bottom bar and share button appear on the first STATE_READY only, and only for an
     * effect item.
     */
    public boolean hasStarted = false;
    // Set when the screen opens with a download to start; ExtractFileNameTask starts it once the
    // file name and the downloader exist.
    public boolean downloadOnOpen = false;
    /**
     * Created by onCreateDialog for dialog id 1 and fed percentages by
     * VideoDownloadTask.onProgressUpdate.
     */
    public ProgressDialog progressDialog;

    public PlayerView videoPlayerView;
    public ProgressBar pb_loader;
    public FrameLayout fm_video_frame;
    public ImageView iv_pause, iv_play;
    /**
     * Tracks whether the player is meant to be playing; the full-screen button pauses when it is
     * true, resumes when it is false, and flips it either way.
     */
    public boolean controlsVisible = true;
    public SimpleExoPlayer player;
    public TrackSelector trackSelector;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public ExtractorsFactory extractorsFactory;
    public MediaSource mediaSource;
    /**
     * Timeline window to seek in when playback ends; there is a single media item, so it stays 0.
     */
    public int windowIndex = 0;
    /**
     * Asset file name without its extension, e.g. "effect_01" for an asset URL ending in
     * "effect_01.zip". It names the StudioClips .mp4, the downloaded archive and the unzip folder,
     * and being static it is shared across instances.
     */
    public static String videoFileName;

    /**
     * Playback source: the "saved_file_path" extra from onCreate, replaced in onResume by the
     * item's video URL when an effect item exists. It may be a local path or a remote URL.
     */
    public String videoUrl = "";
    public VideoListClass videoItem;

    /**
     * Each new instance clears the shared videoFileName, so a name left over from an earlier
     * screen is not reused before ExtractFileNameTask sets it again.
     */
    public VideoPlayActivity() {
        videoFileName = "";
        delayHandler = new Handler();
        hideHandler = new Handler();
    }

    /**
     * True only when both external storage read and write are granted; share, the download button
     * and download-on-open each check it before touching storage.
     */
    @SuppressLint("Range")
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen and keep-screen-on are set on the window so the preview plays without the
        // status bar and without the display sleeping.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videoplay);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Banner AdView
        adView = new AdView(this, getResources().getString(R.string.FB_banner_id), AdSize.BANNER_HEIGHT_50);
        // The banner is added to its container before loadAd, so it shows once the ad arrives.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_relative);
        callshare = (ImageButton) findViewById(R.id.share_button);
        callshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An .mp4 already saved under StudioClips is scanned at once and passed to
                // VideoPlayExistingFileScanListener; otherwise VideoDownloadTask downloads
                // videoUrl first. Without permission only a toast appears.
                if (hasStoragePermission()) {
                    deleteCachedFiles();
                    // This path must match the one VideoDownloadTask writes, so the check finds a
                    // clip saved by an earlier share.
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "StudioClips/" + VideoPlayActivity.videoFileName + ".mp4");
                    if (file.exists()) {
                        MediaScannerConnection.scanFile(VideoPlayActivity.this, new String[]{file.getAbsolutePath()}, new String[]{"*/*"}, new VideoPlayExistingFileScanListener(VideoPlayActivity.this));
                        return;
                    }
                    // videoUrl becomes urls[0] in doInBackground.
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
                // Unlike share, a missing permission here gives no message; the tap just does
                // nothing.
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
                // When playing, pausePlayback stops it; otherwise playback resumes, the pause icon
                // shows, and VideoPlayHideViewRunnable is posted after 1000 ms. The flag flips
                // even when no player exists.
                if (controlsVisible)
                    pausePlayback();
                else if (player != null) {
                    iv_play.setVisibility(View.GONE);
                    iv_pause.setVisibility(View.VISIBLE);
                    player.setPlayWhenReady(true);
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

        // The "effect" extra is a Parcels-wrapped VideoListClass and may be null, as when a saved
        // file is played; the download dialog, its progress bar and the native ad are built only
        // when it is present, and downloadVideo and its progress callback use them.
        videoItem = (VideoListClass) Parcels.unwrap(this.getIntent().getParcelableExtra("effect"));
        videoUrl = this.getIntent().getStringExtra("saved_file_path");
        if (videoItem != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_downloadvideo, null);
            // Neither an outside touch nor back closes this dialog; the download code and onPause
            // dismiss it.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            downloadDialog = alertDialog;
            alertDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            // change default padding
            alertDialog.setView(dialogView);

            nativeAdContainer = (LinearLayout) dialogView.findViewById(R.id.small_native_banner_ad_container);
            nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FB_native_banner_id));
            // The native banner ad for the dialog loads at once with VideoPlayAdListener, built
            // from this activity.
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new VideoPlayAdListener(this)).build());

            ((TextView) dialogView.findViewById(R.id.tv_effect_name)).setText(videoItem.getName());
            progressBar = (RoundedHorizontalProgressBar) dialogView.findViewById(R.id.rh_progress_bar);
            Button btn_stop = (Button) dialogView.findViewById(R.id.bt_cancel);
            btn_stop.setOnClickListener(new VideoPlayStopClickListener(this));
        }

        // When VideoMakerApplication.objectList has items, an interstitial is shown and, with
        // permission, downloadOnOpen is set; ExtractFileNameTask, which runs only for an effect
        // item, then starts downloadVideo once videoFileName is known.
        if (VideoMakerApplication.objectList != null && VideoMakerApplication.objectList.size() > 0) {
            if (hasStoragePermission()) {
                downloadOnOpen = true;
            }
            VideoMakerApplication.showInterstitialAd();
        }

        //load thumbnail image
        if (videoItem != null) {
            // The thumbnail is loaded only to record its width and height in
            // VideoMakerApplication; the bitmap is not shown or kept here, so onLoadCleared has
            // nothing to release.
            RequestBuilder<Bitmap> imageSpec = Glide.with(this).asBitmap();
            imageSpec.load(videoItem.getThumb_image());
            imageSpec.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Bitmap bmImage = resource;
                    VideoMakerApplication.thumbnailWidth = bmImage.getWidth();
                    VideoMakerApplication.thumbnailHeight = bmImage.getHeight();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }


    }

    // Downloads the effect archive and unzips it into the effect folder
    public void downloadVideo() {
        try {
            // Playback is paused before either branch, so the preview stops whether the effect
            // opens at once or a download starts.
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            // Checks the same folder the success callback unzips into, so an effect downloaded
            // earlier goes straight to image selection without touching the network.
            if (new File(StorageUtils.getAppDirectory(this) + videoFileName).exists()) {
                openImageSelection(videoItem, false);
            } else {

                // The dialog is shown and isDownloading set before the request is built, so a
                // failure in the lines below reaches the outer catch, which undoes both.
                downloadDialog.show();
                isDownloading = true;
                DownloadRequest.Builder builder = new DownloadRequest.Builder();
                Uri uri = Uri.parse(videoItem.getAsset_url());
                // Only http and https asset URLs are accepted. Any other scheme throws here and
                // ends up in the outer catch, which closes the download dialog.
                builder.url(uri.toString());
                // A failed transfer is retried up to 5 times, 2000 ms apart, and progress is
                // reported every 1000 ms.
                builder.retryTime(5);
                builder.retryInterval(TimeUnit.SECONDS.toMillis(2L), TimeUnit.MILLISECONDS);
                builder.progressInterval(TimeUnit.SECONDS.toMillis(1L), TimeUnit.MILLISECONDS);
                builder.priority(Priority.HIGH);
                builder.allowedNetworkTypes(DownloadRequest.NETWORK_MOBILE);

                // The archive goes to the download directory under videoFileName; the success
                // callback unzips it into the app directory under the same name.
                String destinationPath = StorageUtils.getDownloadDirectory(this) + videoFileName;
                builder.destinationFilePath(destinationPath);
                builder.downloadCallback(new DownloadCallback() {
                            @Override
                            public void onFailure(int downloadId, int statusCode, String errMsg) {
                                Log.e("Failed Download: ", errMsg);
                            }

                            @Override
                            public void onProgress(int downloadId, long downloadedBytes, long totalBytes) {
                                // Whole-number percentage, truncated: 512 of 2048 bytes gives 25
                                // and 2047 of 2048 gives 99. An unknown or zero total gives 0.
                                long progress = totalBytes > 0 ? (downloadedBytes * 100) / totalBytes : 0;
                                Log.d("DOWNLOAD_PROGRESS", " " + progress);
                                int newProgress = (int) progress;
                                // A zero-length ProgressBarAnimation moves the bar straight from
                                // lastProgress to the new value, e.g. from 25 to 50 in a single
                                // step.
                                Animation animation = new ProgressBarAnimation(progressBar, lastProgress, newProgress);
                                animation.setDuration(0);
                                progressBar.startAnimation(animation);
                                lastProgress = newProgress;
                            }

                            @Override
                            public void onRetry(int downloadId) {
                                Log.e("onRetry: ", "");
                            }

                            @Override
                            public void onStart(int downloadId, long totalBytes) {
                                Log.e("onStart: ", "");
                            }

                            @Override
                            public void onSuccess(int downloadId, String filePath) {
                                Log.e("onSuccess: ", "");
                                try {
                                    Toast.makeText(VideoPlayActivity.this, "Downloaded Successfully", Toast.LENGTH_SHORT).show();

                                    // With videoFileName "effect_01" the archive unpacks into the
                                    // app directory plus "effect_01" and a separator, the same
                                    // folder downloadVideo checks first on later taps.
                                    String unzipDir = StorageUtils.getAppDirectory(VideoPlayActivity.this) + videoFileName + File.separator;
                                    Log.e("zipfiledata", unzipDir);
                                    StorageUtils.unzip(filePath, unzipDir);
                                    // The file at filePath is removed only after unzip has
                                    // returned; if unzip throws, the catch skips this delete and
                                    // everything after it.
                                    boolean deleted = new File(filePath).delete();
                                    Log.d("DELETED ", filePath + deleted);


                                    // The record holds only the item name; a database error is
                                    // logged and does not stop the flow, and the helper is closed
                                    // in finally either way.
                                    FavoriteDatabaseHelper databaseHelper = new FavoriteDatabaseHelper(getApplicationContext());
                                    try {
                                        Dao<DownloadClass, Integer> downloadDao = databaseHelper.getDownloadDao();
                                        DownloadClass downloadRecord = new DownloadClass();
                                        downloadRecord.setName(videoItem.getName());
                                        downloadDao.create(downloadRecord);

                                    } catch (Exception exception) {
                                        Log.e("adddataexception", exception.toString() + videoItem.getName());
                                        exception.toString();
                                    } finally {
                                        databaseHelper.close();
                                    }

                                    // Playback stays paused while the image selection opens for
                                    // this item.
                                    pausePlayback();
                                    openImageSelection(videoItem, false);
                                    // The dialog is dismissed once the work above is done; an
                                    // exception earlier in this block dismisses it in the catch.
                                    if (downloadDialog != null && downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    Log.e("IOEXCEPTION: ", e.toString());
                                    isDownloading = false;
                                    if (downloadDialog != null && downloadDialog.isShowing()) {
                                        downloadDialog.dismiss();
                                    }
                                }
                            }
                        });
                // Queuing happens last, after the callback is attached, so no progress or success
                // call can arrive before the callbacks exist.
                downloadId = downloader.add(builder.build());


            }
        } catch (Exception exception) {
            // Any failure before queuing, including a null videoItem, dialog or downloader, ends
            // here: isDownloading goes back to false and an open dialog is closed.
            Log.e("ERROR: ", exception.toString());
            exception.toString();
            isDownloading = false;
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        }
    }

    /**
     * Switches the icons to play, stops playback and hides the play icon after 1000 ms, so both
     * icons end up hidden; with no player nothing changes.
     */
    public void pausePlayback() {
        if (player != null) {
            iv_pause.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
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
        // Playback is paused before finish so the clip stops as the screen leaves.
        pausePlayback();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While awaitingSelect is set, nothing is rebuilt on resume.
        if (!awaitingSelect) {
            // A saved file has no effect item, so the bottom bar and share button stay hidden and
            // only the player is built.
            if (videoItem == null) {
                bottomLayout.setVisibility(View.GONE);
                callshare.setVisibility(View.GONE);
                initializePlayer();
            } else {
                videoUrl = videoItem.getVedio_url();
                // The player is built right away and, once the file name is known, again in
                // ExtractFileNameTask.onPostExecute; the second call does nothing while a player
                // exists.
                initializePlayer();
                new ExtractFileNameTask().execute(new Void[0]);
            }
            // A new DownloadManager with an OkHttp downloader and 3 threads is made on each
            // resume, since onPause releases and nulls the previous one.
            DownloadManager.Builder downloaderBuilder = new DownloadManager.Builder();
            downloaderBuilder.context(this);
            downloaderBuilder.downloader(OkHttpDownloader.create(new OkHttpClient.Builder().build()));
            downloaderBuilder.threadPoolSize(3);
            downloader = downloaderBuilder.build();
        }
    }

    /**
     * A player is built only when adEnabled is set and none exists, so the calls from onResume and
     * ExtractFileNameTask together create at most one.
     */
    public void initializePlayer() {
        if (adEnabled) {
            if (player == null) {
                try {
                    trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
                    // NullBandwidthMeter gives adaptive selection a constant 0 estimate; a failure
                    // here is only logged.
                    player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(NullBandwidthMeter.INSTANCE).build();
                } catch (Exception e) {
                    Log.e("videoActivity", "exp_player" + e.toString());
                }

                // Remote sources use the user agent "exoplayer_video" and no transfer listener.
                dataSourceFactory =
                        new DefaultHttpDataSourceFactory(
                                "exoplayer_video",
                                null);
                extractorsFactory = new DefaultExtractorsFactory();
                Uri mediaSourceUri = Uri.parse(videoUrl);
                // videoUrl is first tried as a local file path. An existing file is read through a
                // DefaultDataSourceFactory; anything else through dataSourceFactory and extractorsFactory.
                boolean fileExists = new File(mediaSourceUri.toString()).exists();
                if (fileExists) {
                    mediaSource =
                            new ProgressiveMediaSource.Factory(
                                    new DefaultDataSourceFactory(this, "ua"),
                                    new DefaultExtractorsFactory())
                                    .createMediaSource(MediaItem.fromUri(mediaSourceUri));
                } else {
                    mediaSource =
                            new ProgressiveMediaSource.Factory(
                                    dataSourceFactory,
                                    extractorsFactory)
                                    .createMediaSource(MediaItem.fromUri(mediaSourceUri));
                }
                videoPlayerView.setPlayer(player);
                // prepare with resetPosition true and resetState false starts from the beginning
                // of the new source.
                player.prepare(mediaSource, true, false);

                // REPEAT_MODE_ALL loops the single clip; the STATE_ENDED branch of the listener
                // also seeks back to 0 and plays.
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                player.setPlayWhenReady(true);
                // The new player plays, so the next tap pauses it.
                controlsVisible = true;
                // register the playback event listener
                player.addListener(new PlayerEventListener());


            }
        }
    }

    /**
     * Bandwidth meter that measures nothing: listeners are ignored, no transfer listener is given,
     * and the estimate is always 0. One shared INSTANCE serves every player.
     */
    public static class NullBandwidthMeter implements BandwidthMeter {
        public static final NullBandwidthMeter INSTANCE = new NullBandwidthMeter();

        // No estimate is ever made.
        @Override
        public long getBitrateEstimate() {
            return 0;
        }

        @Override
        public void addEventListener(Handler eventHandler, BandwidthMeter.EventListener eventListener) {

        }

        @Override
        public void removeEventListener(BandwidthMeter.EventListener eventListener) {

        }

        @Override
        public TransferListener getTransferListener() {
            return null;
        }
    }

    /**
     * Mostly logs player events; only onPlayerStateChanged changes the screen.
     */
    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Log.d("PlayerABC", "onTracksChanged");
        }

        /**
         * Of the two onTimelineChanged overloads, only the three-argument one logs.
         */
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Log.d("PlayerABC", "onTimelineChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            Log.d("PlayerABC", "onPlayerStateChanged");
            try {
                // Once onPause has released the player the field is null, and this state change is
                // ignored.
                if (player == null) {
                    return;
                }
                // The loader shows while buffering and hides on READY; ENDED restarts the clip
                // from 0.
                if (playbackState == Player.STATE_BUFFERING) {
                    pb_loader.setVisibility(View.VISIBLE);
                } else if (playbackState == Player.STATE_READY) {
                    // The bottom bar and share button appear at most once per activity, on the
                    // first READY, and only for an effect item.
                    if (!hasStarted && videoItem != null) {
                        hasStarted = true;
                        bottomLayout.setVisibility(View.VISIBLE);
                        callshare.setVisibility(View.VISIBLE);

                    }
                    pb_loader.setVisibility(View.GONE);
                } else if (playbackState == Player.STATE_ENDED) {

                    if (player != null) {
                        playbackPosition = 0L;
                        // Seeks to windowIndex at playbackPosition 0 and resumes, so an ended clip
                        // starts over.
                        player.seekTo(windowIndex, playbackPosition);
                        player.setPlayWhenReady(true);
                    }
                }
            } catch (Exception e) {
                Log.e("ERROR", e.getMessage());
            }
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.d("PlayerABC", "onShuffleModeEnabledChanged");
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.d("PlayerABC", "onPlayerError: " + error.toString());
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Log.d("PlayerABC", "onLoadingChanged");
        }

        @Override
        public void onSeekProcessed() {
            Log.d("PlayerABC", "onSeekProcessed");

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log.d("PlayerABC", "onPlaybackParametersChanged");
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

            Log.d("PlayerABC", "onPositionDiscontinuity");
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Log.d("PlayerABC", "onRepeatModeChanged");
        }

    }

    /**
     * Downloads urls[0] to StudioClips/videoFileName.mp4 on a background thread, shows percentages
     * in the id-1 progress dialog and returns the saved path, or null on failure.
     */
    public class VideoDownloadTask extends AsyncTask<String, String, String> {
        // The screen that shares the clip once it is saved (VideoPlayShareScanListener).
        public final VideoPlayActivity activity = VideoPlayActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // showDialog(1) goes through onCreateDialog, which builds the horizontal
            // progressDialog that onProgressUpdate fills.
            showDialog(1);
        }

        @Override
        public String doInBackground(String... urls) {
            try {
                // The first connection is used only to read the content length; the bytes come
                // from a second request opened by url.openStream.
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "StudioClips");
                // mkdir creates only the StudioClips folder itself, directly under external
                // storage.
                if (!file.exists()) {
                    file.mkdir();
                }
                int contentLength = connection.getContentLength();
                // Both streams are closed by try-with-resources, on success and on error alike.
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                     FileOutputStream fileOutputStream = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "StudioClips/" + videoFileName + ".mp4")) {
                    // savedFilePath is set as soon as the output file is open, so the IOException
                    // handler has a path to delete.
                    VideoPlayActivity.this.savedFilePath = Environment.getExternalStorageDirectory() + File.separator + "StudioClips/" + videoFileName + ".mp4";
                    // Data is copied 1024 bytes at a time, and progress is published after each
                    // read.
                    byte[] buffer = new byte[1024];
                    long downloaded = 0;
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        downloaded += read;
                        // Multiplying by 100 in long arithmetic before dividing keeps the fraction
                        // and avoids int overflow on large files, e.g. 1024 of 4096 bytes gives 25.
                        // A length the server does not report (-1 or 0) gives no percentage.
                        if (contentLength > 0) {
                            publishProgress(new String[]{"" + ((int) ((100 * downloaded) / contentLength))});
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                    // A stream that ends before the reported length is a download cut short.
                    if (contentLength > 0 && downloaded < contentLength) {
                        throw new IOException("download ended after " + downloaded + " of " + contentLength + " bytes");
                    }
                }
                // The returned path goes to onPostExecute, which scans and shares it.
                return VideoPlayActivity.this.savedFilePath;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written clip is removed, so a later share does not send it as saved.
                if (VideoPlayActivity.this.savedFilePath != null) {
                    new File(VideoPlayActivity.this.savedFilePath).delete();
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            // The progress dialog closes on success and failure alike.
            dismissDialog(1);
            // doInBackground answers null when the clip could not be saved whole.
            if (path == null) {
                Toast.makeText(VideoPlayActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            VideoPlayActivity videoPlayActivity = VideoPlayActivity.this;
            // The new file is scanned and then handed to VideoPlayShareScanListener built with
            // this task, which exposes the activity field.
            MediaScannerConnection.scanFile(videoPlayActivity, new String[]{videoPlayActivity.savedFilePath}, new String[]{"*/*"}, new VideoPlayShareScanListener(this));
        }

        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The value is the percentage string from doInBackground, e.g. "25".
            VideoPlayActivity.this.progressDialog.setProgress(Integer.parseInt(values[0]));
        }
    }

    /**
     * Derives videoFileName off the main thread, then builds the player and, when asked, starts
     * the archive download.
     */
    public class ExtractFileNameTask extends AsyncTask<Void, Integer, Void> {
        @Override
        public Void doInBackground(Void... params) {
            if (VideoPlayActivity.this.videoItem != null) {
                // getName takes the text after the last slash of the asset URL and the substring
                // drops everything from the last dot, e.g. ".../effect_01.zip" gives "effect_01".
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
        public void onPostExecute(Void result) {
            // The name is now known; initializePlayer builds the player only if none exists yet.
            VideoPlayActivity.this.initializePlayer();
            if (downloadOnOpen) {
                // downloadOnOpen is cleared first so later resumes do not start the download
                // again.
                downloadOnOpen = false;
                deleteCachedFiles();
                downloadVideo();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only dialog id 1 is built here; any other id gets null.
        if (id != 1) {
            return null;
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please Wait Video Downloading...");
        // STYLE_HORIZONTAL is needed for setProgress to show as a bar.
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        return this.progressDialog;
    }

    /**
     * On pause, playback stops, the download dialog closes, queued downloads are dropped and the
     * player is released; onResume rebuilds the downloader and player.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        if (isDownloading && downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (downloader != null) {
            // cancel queued downloads and release the download queue
            downloader.release();
            downloader = null;
        }
        if (player != null) {
            // Stop without reset, then release; nulling the field lets initializePlayer build a
            // new player on resume and makes the event listener ignore late callbacks.
            player.stop(false);
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks on both handlers are removed so none run after the screen is gone, and
        // both ads are destroyed.
        delayHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
    }

    /**
     * Both handlers are created in the constructor and cleared in onDestroy.
     */
    public Handler delayHandler;
    public Handler hideHandler;

}
