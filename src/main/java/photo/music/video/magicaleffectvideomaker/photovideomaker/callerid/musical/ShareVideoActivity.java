/*
 * Plays a finished video in a looping preview and offers to share it with a named app or through a
 * general chooser. onCreate wires the views, the banner ad, the share buttons and the go-back
 * dialog, and sizes the player card from the video item's width. The player is built in onResume
 * and released in onPause, so the player field is null whenever the activity is not resumed. The
 * playing flag and the play and pause icons follow the user's toggles, and pausePlayback serves
 * both the toggle and onPause. The path from the saved_file_path extra feeds both playback and the
 * FileProvider URIs sent to other apps.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.File;

import app.parcel.Parcels;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;

import app.listeners2.ShareVideoDismissAndGoHomeClickListener;
import app.listeners2.ShareVideoDismissClickListener;
import app.listeners2.ShareVideoHideViewRunnable;
import app.listeners2.ShareVideoHomeClickListener;
import app.listeners2.ShareVideoShowDialogClickListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.HomeActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

@SuppressLint("ResourceType")
public class ShareVideoActivity extends BaseActivity {

    /**
     * Non-null only between onResume and onPause, and stays null if building fails in onResume;
     * methods here check it before use.
     */
    public SimpleExoPlayer player;
    public DefaultHttpDataSourceFactory dataSourceFactory;
    public ExtractorsFactory extractorsFactory;
    public MediaSource mediaSource;
    public AdView adView;
    public ImageView homeIcon;
    public ImageView backIcon;
    public ImageView playIcon, pauseIcon;
    public CardView playerParent;
    /**
     * This handler and the two others are cleared of pending callbacks in onDestroy.
     */
    public Handler hideHandler = new Handler();
    public PlayerView playerView;
    public TrackSelector trackSelector;
    /**
     * Read from the intent in onCreate; onResume and both share paths depend on it being set.
     */
    public String savedFilePath;
    public TextView titleView;
    public VideoListClass videoItem;
    public Handler delayHandler = new Handler();
    /**
     * windowIndex and seekPositionMs are read only by the listener's seek back to the start.
     */
    public int windowIndex = 0;
    /**
     * Starts true to match onResume, which begins playback with playWhenReady true; it flips on
     * every click of the full-player button.
     */
    public boolean playing = true;
    public long seekPositionMs = 0;
    /**
     * Built once in onCreate and reused each time the back icon's listener shows it.
     */
    public Dialog goBackDialog;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The status bar stays hidden while sharing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        // The screen stays awake while the preview plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.title_share_video));
        titleView.setTextColor(this.getResources().getColor(R.color.app_color));
        titleView.setTextSize(20);

        backIcon = findViewById(R.id.ic_back);
        // The back icon goes through the confirmation dialog, while the hardware back key goes
        // straight home via onBackPressed.
        backIcon.setOnClickListener(new ShareVideoShowDialogClickListener(this));

        homeIcon = findViewById(R.id.ic_home);
        homeIcon.setOnClickListener(new ShareVideoHomeClickListener(this));


        // The banner is built in code, added to the container and only then loaded; onDestroy
        // destroys it.
        adView = new AdView(this, getResources().getString(R.string.FB_banner_id), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);

        adView.loadAd();


        //====================================Player===============================================//

        pauseIcon = findViewById(R.id.iv_pause);
        playIcon = findViewById(R.id.iv_play);

        playerParent = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);
        // Each click toggles playback: while playing it calls pausePlayback, otherwise it resumes
        // only if a player exists, swapping the icons and posting the hide runnable one second
        // later; the flag flips either way.
        final Button fullPlayerButton = (Button) findViewById(R.id.bt_full_player);
        fullPlayerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (playing) {
                    pausePlayback();
                } else if (player != null) {
                    playIcon.setVisibility(View.GONE);
                    pauseIcon.setVisibility(View.VISIBLE);
                    player.setPlayWhenReady(true);
                    new Handler().postDelayed(new ShareVideoHideViewRunnable(ShareVideoActivity.this), 1000);
                }
                playing = !playing;
            }
        });

        ((ImageView) findViewById(R.id.iv_whatsapp)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // shareToApp checks that the named package is installed before sending the video.
                shareToApp("com.whatsapp");
            }
        });

        ((ImageView) findViewById(R.id.iv_facebook)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToApp("com.facebook.katana");
            }
        });

        ((ImageView) findViewById(R.id.iv_instagram)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToApp("com.instagram.android");
            }
        });
        ((ImageView) findViewById(R.id.iv_more)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StringBuilder authority = new StringBuilder();
                authority.append(getApplicationContext().getPackageName());
                authority.append(".provider");
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.provider", new File(savedFilePath));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setType("video/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                StringBuilder shareText = new StringBuilder();
                shareText.append(getString(R.string.app_name));
                shareText.append(" Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=");
                shareText.append(getPackageName());
                intent.putExtra("android.intent.extra.TEXT", shareText.toString());
                startActivity(Intent.createChooser(intent, "Share Video Status"));

            }
        });


        // The item's width is stored as a string and parsed below, so a non-numeric width throws
        // NumberFormatException.
        videoItem = (VideoListClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        savedFilePath = getIntent().getStringExtra("saved_file_path");

        // A width of exactly 544 gets a 9:16 box fitted to the screen height less 254dp; any other
        // width gets a 16:9 box fitted to the width less 32dp. Example: heightPixels 1920 at
        // density 3 gives 1920 - 762 = 1158 high and 1158*9/16 = 651 wide after integer division.
        if (Integer.parseInt(videoItem.getWidth()) == 544) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeight = displayMetrics.heightPixels - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 254.0F, getResources().getDisplayMetrics()));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playerParent.getLayoutParams();
            params.width = (screenHeight * 9) / 16;
            params.height = screenHeight;
            playerParent.setLayoutParams(params);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Example: widthPixels 1080 at density 3 gives 1080 - 96 = 984 wide and 984*9/16 = 553
            // high after integer division.
            int screenWidth = displayMetrics.widthPixels - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0F, getResources().getDisplayMetrics()));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) playerParent.getLayoutParams();
            params.width = screenWidth;
            params.height = (screenWidth * 9) / 16;
            playerParent.setLayoutParams(params);
        }

        goBackDialog = new Dialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView.
        goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goBackDialog.setContentView(R.layout.dialog_goback);
        // Not cancelable, so the back key and outside taps leave it open; only its two buttons,
        // whose listeners receive this activity, act on it.
        goBackDialog.setCancelable(false);
        ((Button) goBackDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new ShareVideoDismissClickListener(this));
        ((Button) goBackDialog.findViewById(R.id.bt_yes)).setOnClickListener(new ShareVideoDismissAndGoHomeClickListener(this));


    }

    public void onPause() {
        super.onPause();
        // Playback is paused before the player is stopped and released. Nulling the field makes
        // the next onResume build a fresh player.
        pausePlayback();
        if (player != null) {
            player.stop(false);
            player.release();
            player = null;
        }
    }

    public void onResume() {
        super.onResume();
        try {
            // A new track selector and player are built on every resume, using VideoPlayActivity's
            // NullBandwidthMeter. If building throws, the error is only logged.
            this.trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            this.player = new SimpleExoPlayer.Builder(this).setTrackSelector(this.trackSelector).setBandwidthMeter(VideoPlayActivity.NullBandwidthMeter.INSTANCE).build();
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }
        // This HTTP factory is used only when the path is not an existing local file.
        this.dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
        this.extractorsFactory = new DefaultExtractorsFactory();

        // The path is parsed as a Uri and turned back into a string to test for a local file. If
        // the file exists, DefaultDataSourceFactory reads it; otherwise the same path is loaded
        // through the HTTP factory.
        Uri uri = Uri.parse(this.savedFilePath);
        File file = new File(uri.toString());

        if (file.exists()) {
            DefaultDataSourceFactory fileDataSourceFactory = new DefaultDataSourceFactory(ShareVideoActivity.this, "ua");
            this.mediaSource = new ProgressiveMediaSource.Factory(fileDataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(this.dataSourceFactory, this.extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(this.savedFilePath)));
        }
        this.playerView.setPlayer(this.player);
        // LoopingMediaSource repeats the clip without end. resetPosition true starts each resume
        // from the beginning; resetState false keeps the player's other state.
        this.player.prepare(new LoopingMediaSource(mediaSource), true, false);
        this.player.setPlayWhenReady(true);
        // A new listener is attached on each resume, one per freshly built player.
        this.player.addListener(new PlayerEventListener());
    }


    /**
     * Only logs events. It never changes playback.
     */
    public class PlayerEventListener implements Player.EventListener {

        public void onSeekProcessed() {
            Log.d("PlayerABC", "onSeekProcessed");
        }

        public void onLoadingChanged(boolean isLoading) {
            Log.d("PlayerABC", "onLoadingChanged");
        }

        public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
            Log.d("PlayerABC", "onTracksChanged");
        }

        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log.d("PlayerABC", "onShuffleModeEnabledChanged");

        }

        public void onPlaybackParametersChanged(PlaybackParameters params) {
            Log.d("PlayerABC", "onPlaybackParametersChanged");
        }

        public void onIsPlayingChanged(boolean isPlaying) {
        }

        public void onPlaybackSuppressionReasonChanged(int reason) {
        }

        public void onTimelineChanged(Timeline timeline, int reason) {
        }

        public void onRepeatModeChanged(int repeatMode) {
            Log.d("PlayerABC", "onRepeatModeChanged");
        }

        public void onPositionDiscontinuity(int reason) {
            Log.d("PlayerABC", "onPositionDiscontinuity");
        }

        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d("PlayerABC", "onPlayerStateChanged");
            try {
                if (player == null && playbackState != Player.STATE_IDLE && playbackState != Player.STATE_IDLE && playbackState == Player.STATE_IDLE) {
                    seekPositionMs = 0;
                    player.seekTo(windowIndex, seekPositionMs);
                    player.setPlayWhenReady(true);
                }
            } catch (Exception e) {
                Log.e("ERROR", e.toString());
            }

        }

        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Log.d("PlayerABC", "onTimelineChanged");
        }

        public void onPlayerError(ExoPlaybackException error) {
            Log.d("PlayerABC", "onPlayerError");
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP an existing HomeActivity is brought forward and the
     * activities above it, this one included, are finished.
     */
    public void goHome() {
        // The interstitial is requested after HomeActivity has been started.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        VideoMakerApplication.showInterstitialAd();
    }

    /**
     * Does nothing when the player is null, so the icons are left unchanged. Otherwise it shows
     * the play icon, stops playback and hides that icon again after one second.
     */
    public void pausePlayback() {
        if (player != null) {
            pauseIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playIcon.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @SuppressLint("LongLogTag")
    public void shareToApp(String packageName) {
        // getUriForFile needs the authority to match a provider declared in the manifest, and it
        // throws IllegalArgumentException for files outside that provider's configured paths.
        File inputFile = new File(this.savedFilePath);
        StringBuilder authority = new StringBuilder();
        authority.append(getApplicationContext().getPackageName());
        authority.append(".provider");
        Uri uri = FileProvider.getUriForFile(this, "photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.provider", inputFile);

        // Installation is judged by whether the package has a launch intent, so an installed app
        // without a launcher activity gets the toast.
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                // setPackage limits the chooser to the matching activities of that one app.
                intent.setPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setType("video/*");
                StringBuilder shareText = new StringBuilder();
                shareText.append(getString(R.string.app_name));
                shareText.append(" Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=");
                shareText.append(getPackageName());
                intent.putExtra("android.intent.extra.TEXT", shareText.toString());
                startActivity(Intent.createChooser(intent, "Share Chingari Video Status"));
            } catch (Exception e) {
                e.toString();
            }
        } else {
            Toast.makeText(this, "Please Install Application First", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back returns to the home screen through goHome's CLEAR_TOP launch rather than to the
     * previous screen.
     */
    public void onBackPressed() {
        goHome();
    }

    /**
     * Clears pending callbacks on the three field handlers so they cannot touch views after
     * destroy, and destroys the banner ad.
     */
    public void onDestroy() {
        super.onDestroy();

        delayHandler.removeCallbacksAndMessages(null);
        controlsHandler.removeCallbacksAndMessages(null);
        hideHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Although it is declared last, this field is initialized at construction with the others, so
     * it is ready before onDestroy uses it.
     */
    public Handler controlsHandler = new Handler();
}
