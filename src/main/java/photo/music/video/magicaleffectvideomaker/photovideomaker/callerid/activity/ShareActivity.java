/*
 * Plays back a video passed in by file path and lets the user play or pause it, share it, or
 * delete it. onCreate reads the "path" and "isFromVideoCreation" extras and keeps the File in
 * videoFile for both share and delete. It also passes VideoView prepared, error and completion
 * events to three listener classes that are given this activity. A full wake lock is acquired in
 * onResume and released in onPause, so the screen is held on only while this screen is in the
 * foreground. Confirming delete removes the file, asks the media system to rescan, and returns to
 * MyCreationActivity.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import common.text.builder.util.TextBuilder;

import java.io.File;

import app.listeners.SharePlaybackListener;
import app.listeners.SharePreparedListener;
import app.listeners.ShareErrorListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class ShareActivity extends Activity {
    public ImageView backButton;
    public VideoView videoView;
    public DisplayMetrics displayMetrics;
    public String videoPath;
    public PowerManager.WakeLock wakeLock;
    public PowerManager powerManager;
    public int screenHeight;
    public int screenWidth;
    public ImageView shareButton;
    /**
     * Copy of the "isFromVideoCreation" extra, set once in onCreate.
     */
    public boolean fromVideoCreation;
    public File videoFile;
    public ImageView playButton;
    public int mediaIndex;
    public boolean isSharing;
    public ImageView deleteButton;

    public AdView fbAdBannerView;

    public ShareActivity() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_share);

        fbAdBannerView = new AdView(ShareActivity.this, getResources().getString(R.string.FB_banner_id), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(fbAdBannerView);
        // Request an ad
        fbAdBannerView.loadAd();

        backButton = (ImageView) findViewById(R.id.back_ll_share);
        deleteButton = (ImageView) findViewById(R.id.delete_ll_share);
        shareButton = (ImageView) findViewById(R.id.share_ll_share);
        playButton = (ImageView) findViewById(R.id.ivBtnPreview_share);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onResume and onPause acquire and release it, so it must
        // exist before onResume runs.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(v);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        videoView = (VideoView) findViewById(R.id.videoView_share);
        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // A missing extra defaults to false, which keeps the delete button hidden.
        boolean isFromVideoCreation = getIntent().getBooleanExtra("isFromVideoCreation", false);
        this.fromVideoCreation = isFromVideoCreation;
        if (isFromVideoCreation) {
            this.deleteButton.setVisibility(View.VISIBLE);
        } else if (!isFromVideoCreation) {
            this.deleteButton.setVisibility(View.GONE);
        }
        // The caller must supply a "path" extra; if the Intent has no extras at all, getExtras()
        // returns null and onCreate fails on this line.
        this.videoPath = getIntent().getExtras().getString("path");
        this.videoFile = new File(this.videoPath);
        this.videoView.setVideoPath(this.videoPath);
        // The video view is sized to the full screen in pixels, for example 1080 by 1920 on such a
        // display.
        this.videoView.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, this.screenHeight));
        this.videoView.setOnPreparedListener(new SharePreparedListener(this));
        this.videoView.setOnErrorListener(new ShareErrorListener(this));
        this.videoView.setOnCompletionListener(new SharePlaybackListener(this));
        // The icon shows what the next tap will do: the play icon while paused and the pause icon
        // while playing.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        playButton.setImageResource(R.drawable.ic_video_play);
                        return;
                    }
                    videoView.start();
                    playButton.setImageResource(R.drawable.ic_video_pause);
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Playback is paused and the icon reset before the chooser opens over this screen.
                videoView.pause();
                playButton.setImageResource(R.drawable.ic_video_play);
                Intent intent = new Intent("android.intent.action.SEND");
                if (videoFile.exists()) {
                    Uri videoUri;
                    Log.e("Share Video FIle", "Exists");
                    // On M and above, the file is exposed through a FileProvider content URI whose
                    // authority is the package name plus ".provider", which must match the
                    // provider declared for the app; older versions send a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String packageName = ShareActivity.this.getApplicationContext().getPackageName();
                        videoUri = FileProvider.getUriForFile(ShareActivity.this.getApplicationContext(), packageName + ".provider", videoFile);
                    } else {
                        videoUri = Uri.fromFile(videoFile);
                    }
                    intent.setType("video/mp4");
                    // The shared text is the app name followed by a store link built from this
                    // package's name.
                    intent.putExtra("android.intent.extra.TEXT", ShareActivity.this.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", videoUri);
                    ShareActivity.this.startActivity(Intent.createChooser(intent, "Share video using"));
                    return;
                }
                // Reached only when the file at videoPath no longer exists, so no share Intent is
                // sent.
                Toast.makeText(ShareActivity.this, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Besides leaving this screen, back also finishes the editor through its static instance,
        // when there is one, so both screens close, then shows an interstitial ad.
        super.onBackPressed();
        if (PhotoEditActivity.instance != null)
            PhotoEditActivity.instance.finish();
        VideoMakerApplication.showInterstitialAd();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing a wake lock that is not held throws, so the held check comes first.
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    public void onResume() {
        super.onResume();
        // Acquired with no timeout, so the lock stays held until onPause releases it.
        this.wakeLock.acquire();
    }

    public void confirmDelete(View view) {
        // Playback is paused and the icon reset so the video does not keep running behind the
        // dialog.
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.playButton.setImageResource(R.drawable.ic_video_play);
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure you want delete this?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                videoFile.delete();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(videoFile));
                    sendBroadcast(intent);
                } else {
                    StringBuilder stringBuilder = TextBuilder.startingWith("file://");
                    stringBuilder.append(Environment.getExternalStorageDirectory());
                    sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse(stringBuilder.toString())));
                }
                Intent intent = new Intent(getApplicationContext(), MyCreationActivity.class);
                // An existing MyCreationActivity is brought forward and the screens above it are
                // cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This screen finishes once MyCreationActivity is started, then the dialog is
                // dismissed.
                finish();
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choosing NO only closes the dialog; the file and playback state stay as they
                // are.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

}
