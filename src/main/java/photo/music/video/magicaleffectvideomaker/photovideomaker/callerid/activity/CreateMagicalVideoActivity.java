/*
 * Shows the edited photo with a Lottie effect overlay, a pulse animation and an audio visualizer
 * driven by a single looping MediaPlayer, then renders the scene to an MP4. The effect and
 * spectrum panels are fragments swapped into one options frame, and the toggle methods use
 * currentFragment plus a delayed hide on the shared handler to decide whether to show or close
 * that frame. onResult loads an effect and a default track, and onActivityResult loads music
 * chosen in SelectMusicActivity; both reset the shared mediaPlayer, attach the visualizer once
 * through linkVisualizer and record the track in musicPath. option() starts VideoCreator on the
 * image container behind a loading dialog that also holds a native ad. The static mixVideoAndAudio
 * muxes a rendered file with musicPath through FFmpeg, and showVideoCreatedNotification opens
 * ShareActivity with a finished file.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.RenderMode;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.Glide;
import nl.bravobit.ffmpeg.FFmpeg;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import media.app.storage.StorageUtils;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import animation.AnimatorChain;
import animation.ViewAnimatorBuilder;
import visualizer.PlaybackCompletionListener;
import visualizer.VisualizerDataListener;
import visualizer.renderer.VisualizerRenderer;
import app.ads.support.EffectSelectCallback;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.creator.VideoCreator;
import app.fragment.EffectsFragment;
import app.fragment.SpectrumFragment;
import app.listeners.CreateVideoAdListener;
import app.listeners.VideoCreationCallback;
import app.listeners.VideoPreparedStarter;
import app.listeners.FifteenSecondProgressCallback;
import app.listeners.ThirtySecondProgressCallback;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.animator.audioanimator.visualizer.VisualizerView;

public class CreateMagicalVideoActivity extends AppCompatActivity implements SpectrumFragment.SpectrumCallback, EffectSelectCallback {

    public static double maxDuration = 20.0;

    /**
     * Multiplier of the visualizer's log10 bar height. HeightSeekListener raises it to 11–30 and
     * ignores 10 and below, so it starts at that floor.
     */
    public static float defaultScale = 10f;

    /**
     * FULL_WAKE_LOCK keeps the screen at full brightness while the preview is in front.
     */
    public PowerManager.WakeLock wakeLock;

    public String logTag = "VIDEOMAKER";

    /**
     * Handed with animationView to VideoCreator as the view that is recorded into the video.
     */
    public ConstraintLayout imageContainer;

    /**
     * Set to this activity in onCreate, so dialogs built from it get an Activity context.
     */
    public Context appContext;

    /**
     * Read only when setupVisualizer builds the renderer, so a change to these shows only after
     * setupVisualizer runs again.
     */
    public int visualizerColor = Color.WHITE, strokeWidth = 5, visualizerStyle = 2;


    /**
     * One player serves the preview, the visualizer and the music choice. It is reset and reloaded
     * for each track, paused in onPause and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Lottie view for the chosen effect; onResult loads it and VideoCreator records it.
     */
    public LottieAnimationView animationView;

    /**
     * Shows PhotoEditActivity.editedBitmap; pulseTask scales this view.
     */
    public ImageView croppedImage;


    /**
     * Holds the chain from the latest pulse tick; each tick replaces it with a new chain.
     */
    public AnimatorChain pulseAnimator;




    public SpectrumFragment visualizerFragment;
    public EffectsFragment effectsFragment;
    /**
     * Last fragment passed to showFragment. The toggles check its type to decide between hiding
     * the frame and swapping in another panel.
     */
    public Fragment currentFragment;


    /**
     * Created while the activity is constructed on the main thread. It carries only the delayed
     * GONE from hideOptionsFrame, which the panel toggles cancel.
     */
    Handler handler = new Handler();


    /**
     * False after onResume and true from onPause onward.
     */
    public boolean paused = false;
    /**
     * pulseTask checks this on every tick and animates only while it is true.
     */
    public boolean pulseEnabled = false;



    /**
     * True when the last track could only be opened from the APK assets and not as a file path.
     * onMusicSelected receives it to decide whether to copy the track out.
     */
    public boolean usingAssetMusic;

    public PowerManager powerManager;

    public boolean fillEnabled = false;
    /**
     * Makes linkVisualizer create the Visualizer only on its first call.
     */
    public boolean visualizerLinked = false;


    /**
     * Audio input for mixVideoAndAudio. While it keeps its initial value, option() writes the
     * render straight to creationsDirectory and no mix is needed.
     */
    public String musicPath = "";

    /**
     * Finds the views and creates the player before anything uses them. It shows the edited photo,
     * adds the visualizer renderer only when FFmpeg is supported and starts the pulse timer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_magical_video_maker);

        headerText= (TextView)findViewById(R.id.my_header_text);
        headerText.setText("Apply Music Beats Effect");

        appContext = this;


        powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        // The lock is acquired in onResume, once per resume, and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");

        bottomTools = findViewById(R.id.bottom_tools);
        addMusicButton = findViewById(R.id.add_music);
        addParticlesButton = findViewById(R.id.add_particles);
        visualizerButton = findViewById(R.id.visulizer_button);
        visualizerView = findViewById(R.id.visulizer);
        imageContainer = findViewById(R.id.image_container);
        optionsFrame = findViewById(R.id.options_frame);


        croppedImage = findViewById(R.id.cropped_image);
        animationView = findViewById(R.id.animationview);

        mediaPlayer= new MediaPlayer();
        // Looping keeps the preview track running under the repeating effect; every reload sets it
        // again after reset().
        mediaPlayer.setLooping(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        animationView.setRenderMode(RenderMode.SOFTWARE);

       // A null editedBitmap leaves the image view empty.
       croppedImage.setImageBitmap(PhotoEditActivity.editedBitmap);

       // When FFmpeg is not supported, no renderer is added here and the visualizer view draws
       // nothing new.
       if(FFmpeg.getInstance(appContext).isSupported())
       {
           Log.i(logTag, "onRendered: ");
           setupVisualizer();
       }else{
           Log.i(logTag, "onRendered: ffmpeg not supported");
       }

       // Pulse effect
        timer.schedule(pulseTask, 1000, 500);
    }

    /**
     * Clears the list first, so repeated calls replace the single renderer and don't stack
     * renderers. The new renderer captures the current stroke width, color, style and fill flag.
     */
    public final void setupVisualizer() {
        visualizerView.renderers.clear();

        Paint antiAlias = new Paint();
        antiAlias.setStrokeWidth(1f);
        antiAlias.setAntiAlias(true);
        antiAlias.setColor(Color.argb(88, 0, 128, 255));

        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(visualizerColor);

        VisualizerRenderer renderer = new VisualizerRenderer(visualizerStyle, paint, false, fillEnabled);

        visualizerView.renderers.add(renderer);
    }


    public TextView headerText;
    /**
     * Runs on the Timer's background thread, so all view work is posted to the UI thread. The
     * first tick comes 1000 ms after onCreate and then one every 500 ms. Each tick with
     * pulseEnabled builds a new 500 ms chain that scales croppedImage 1 → 1.04 → 1 (4% growth and
     * back), so one pulse fills one period.
     */
    public TimerTask pulseTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pulseEnabled) {
                        AnimatorChain chain = new AnimatorChain();
                        ViewAnimatorBuilder builder = new ViewAnimatorBuilder(chain, new View[]{croppedImage});
                        chain.builders.add(builder);
                        builder.addFloatProperty("scaleY", 1f, 1.04f, 1f);
                        builder.addFloatProperty("scaleX", 1f, 1.04f, 1f);
                        AnimatorChain animator = builder.parent;
                        animator.duration = 500;
                        animator.interpolator = new AccelerateInterpolator();
                        animator.interpolator = new AnticipateOvershootInterpolator();
                        animator.repeatMode = ValueAnimator.RESTART;
                        pulseAnimator = animator;

                        pulseAnimator.start();

                    }
                }

            });
        }
    };

    /**
     * One background thread runs pulseTask. A TimerTask can be scheduled only once, so onCreate
     * must schedule it exactly once; onDestroy cancels the timer so no ticks reach a destroyed
     * activity.
     */
    public Timer timer = new Timer();



    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Paired with the release in onPause, so the lock is held only while the activity is
        // resumed.
        wakeLock.acquire();
    }
    @Override
    public void onPause() {
        paused = true;
        // Playback is only paused here; onResume does not restart it.
        mediaPlayer.pause();
        wakeLock.release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The pulse timer, the player and the visualizer end with the screen.
        timer.cancel();
        if (visualizerView.visualizer != null) {
            visualizerView.visualizer.release();
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Channels are required from Android O on, and creating one that already exists again has no
     * effect. The fixed id 9856 means each new notification replaces the previous
     * one.
     */
    public static void showVideoCreatedNotification(CreateMagicalVideoActivity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("VIDEOCREATED", "PHOTOVIDEOMAKER", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("");
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // NEW_TASK with CLEAR_TASK opens ShareActivity in a fresh task with the finished file
        // under "path", even when the app is not in front.
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("path", file.getAbsolutePath());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "VIDEOCREATED");
        builder.setSmallIcon(R.drawable.round_notifications_none_black_48dp);
        builder.setContentTitle("Video Created");
        builder.setContentText("Your video has been created !");
        builder.setContentIntent(PendingIntent.getActivity(activity, 0, intent, 0));
        // Tapping the notification removes it.
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Notification notification = builder.build();

        notificationManagerCompat.notify(9856, notification);
    }

    /**
     * Muxes the rendered video with the track in activity.musicPath and writes a new
     * timestamp-named MP4 to creationsDirectory. FFmpeg runs asynchronously, and the dialog,
     * loading text and output file go to VideoCreationCallback, which receives the result.
     */
    public static void mixVideoAndAudio(CreateMagicalVideoActivity activity, Dialog dialog, TextView loadingText, File videoFile) {
        File outputFile = new File(StorageUtils.creationsDirectory+"/"+System.currentTimeMillis()+".mp4");
        // Names come from currentTimeMillis, so a file already sitting at this name is removed
        // before FFmpeg writes.
        if (outputFile.exists() && outputFile.delete()) {
            Log.i(activity.logTag, "mixVideoandAudio: deleted");
        }
        String audioPath = activity.musicPath;
        // Input 0 is the video and input 1 the audio. The video stream is copied without
        // re-encoding and the audio is encoded to AAC. Only the first video stream of input 0 and
        // the first audio stream of input 1 are kept. -shortest ends at the shorter input, so a 15
        // s render mixed with a 3-minute track yields about 15 s.
        FFmpeg.getInstance(activity).execute(new String[]{"-i", videoFile.getAbsolutePath(), "-i", audioPath, "-c:v", "copy", "-c:a", "aac",
                        "-map", "0:v:0", "-map", "1:a:0", "-shortest", outputFile.getAbsolutePath()},
                new VideoCreationCallback(activity, outputFile, dialog, loadingText));
    }

    /**
     * Registers each asset view with the ad view, fills it from the ad or hides it when that asset
     * is absent, and only then attaches the ad. The headline is set without a null check.
     */
    public static void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView){
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        //populating text items

        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the slot's space in the layout, so the ad's layout does not shift
            // when an optional text is missing.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction()==null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon()==null) {
            // The icon uses GONE, unlike the other assets, so its space collapses when the ad has
            // no icon.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice()==null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore()==null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating()==null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser()==null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after all views are registered and filled, so the SDK binds the ad to the
        // finished views.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Fills the ad view as above; an ad with video reports its playback to CreateVideoAdListener.
     */
    public static void populateNativeAd(final CreateMagicalVideoActivity activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView){
        populateNativeAd(nativeAd, adView);

        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new CreateVideoAdListener(activity));
        }

    }


    @Override
    public void onBackPressed() {
        // Shows the interstitial, then stops the preview and finishes; onDestroy releases the
        // player.
        VideoMakerApplication.showInterstitialAd();
        mediaPlayer.stop();
        this.finish();
    }

    /**
     * Toggles the spectrum panel. If the frame is visible and already shows the spectrum, the
     * frame is hidden. Otherwise the spectrum fragment is created once, with this activity as its
     * callback, and swapped in.
     */
    public void visulizersetting(View v){



        if (optionsFrame.getVisibility() == View.VISIBLE) {

            if(currentFragment instanceof SpectrumFragment)
            {
                hideOptionsFrame();
                return;
            }else {
                if (visualizerFragment == null) {
                    visualizerFragment = new SpectrumFragment();
                    visualizerFragment.callback=this;
                }
            }

        }else{
            if (visualizerFragment == null) {
                visualizerFragment = new SpectrumFragment();
                visualizerFragment.callback=this;
            }
        }

        showFragment(visualizerFragment);

        // Cancels a pending GONE from hideOptionsFrame, so a close followed quickly by an open
        // doesn't make the panel vanish after its fade.
        handler.removeCallbacksAndMessages(null);
        // Restores full alpha after an earlier fade to 0.
        optionsFrame.animate().alpha(1f).setDuration(200);
        optionsFrame.setVisibility(View.VISIBLE);
    }

    public ImageView addParticlesButton,addMusicButton,visualizerButton;

    public LinearLayout bottomTools;

    /**
     * Replaces whatever panel occupies options_frame. The commit is asynchronous, but
     * currentFragment is updated right away so the next toggle sees the new panel.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.options_frame, fragment);
        // the transaction goes onto the back stack without a name
        transaction.addToBackStack(null);
        transaction.commit();
        currentFragment = fragment;
    }


    /**
     * Stores the player, then attaches the Visualizer to its audio session on the first call only;
     * later calls just update the mediaPlayer field. A null player is stored before the
     * NullPointerException is thrown.
     */
    public void linkVisualizer(MediaPlayer mediaPlayer) {
        this.mediaPlayer=mediaPlayer;
        if (!visualizerLinked) {
            VisualizerView view = visualizerView;
            if (mediaPlayer == null) {
                throw new NullPointerException("Cannot link to null MediaPlayer");
            }
            new Equalizer(0, mediaPlayer.getAudioSessionId()).setEnabled(true);
            view.visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // Uses the largest capture size the device supports, which gives the most samples per
            // capture.
            view.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Captures at half the maximum rate and requests both waveform and FFT data, both
            // delivered to VisualizerDataListener.
            view.visualizer.setDataCaptureListener(new VisualizerDataListener(view), Visualizer.getMaxCaptureRate() / 2, true, true);
            view.visualizer.setEnabled(true);
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(view));
        }
        // Set after the first successful attach, so a failure inside the block leaves it false and
        // the next call tries again.
        visualizerLinked = true;
    }

    public VisualizerView visualizerView;


    /**
     * Records the track as musicPath. Asset tracks are copied into tempDirectory because FFmpeg in
     * mixVideoAndAudio reads a file path. On success, musicPath becomes the copy's absolute path.
     */
    public void onMusicSelected(String path,boolean isFromAssets) {

        musicPath = path;

        if(isFromAssets) {
            AssetManager am = getAssets();
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = am.open(path);
                String[] splitPath = path.split("/");

                // Uses the second path segment as the file name, e.g. "musics/Music Bit 0.mp3"
                // becomes tempDirectory/"Music Bit 0.mp3". A path without "/" throws, and the
                // catch leaves musicPath as the raw asset path.
                File destFile = new File(StorageUtils.tempDirectory+"/"+splitPath[1]);
                destFile.createNewFile();
                out = new FileOutputStream(destFile);
                // Copies in 1 KB chunks until read() returns -1 at the end of the asset.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                in = null;

                out.flush();
                out.close();
                out = null;
                musicPath=destFile.getAbsolutePath();


            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            } finally {
                // Closes what an error left open.
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (IOException ignored) {
                }
            }
        }

        Log.i(logTag, "onMusicSelected: path"+path);
    }

    /**
     * Handles the result of SelectMusicActivity, started with request code 200 by addMusic. Other
     * request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            String musicPathIntent = null;
            if(data!=null)
                musicPathIntent = data.getStringExtra("path");
            // A cancelled pick shows this toast whether or not data came back.
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(appContext, "Music selection cancelled", Toast.LENGTH_SHORT).show();
            }else{
                if(musicPathIntent!=null)
                {
                    try {
                        // reset() returns the player to idle so a new source can be set, which
                        // also drops the previous track's settings.
                        mediaPlayer.reset();
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setDataSource(musicPathIntent);
                        mediaPlayer.prepare();

                        // Attached after prepare(), so the visualizer reads a player that already
                        // has its source.
                        linkVisualizer(mediaPlayer);

                        mediaPlayer.setOnPreparedListener(new VideoPreparedStarter(this));

                        usingAssetMusic=false;


                    } catch (IOException e) {
                        // The path could not be opened as a file or URI, so it is tried as an APK
                        // asset. openFd works only for assets stored uncompressed, and the offset
                        // and length select the track inside the APK.
                        try {
                            AssetFileDescriptor afd = appContext.getAssets().openFd(musicPathIntent);
                            mediaPlayer.reset();
                            mediaPlayer.setLooping(true);
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            // The player does not need the descriptor after setDataSource returns,
                            // so it is closed before prepare().
                            afd.close();
                            mediaPlayer.prepare();

                            linkVisualizer(mediaPlayer);

                            mediaPlayer.setOnPreparedListener(new VideoPreparedStarter(this));

                            usingAssetMusic=true;

                        } catch (IOException ioException) {
                            Toast.makeText(appContext, "failed to load music", Toast.LENGTH_SHORT).show();
                            Log.e(logTag, "onBindViewHolder: assetfiledescriptor ", ioException);
                            // Neither source loaded, so musicPath keeps the earlier choice.
                            return;
                        }
                        // Reached only after the asset fallback succeeded; it logs the first
                        // failure for reference.
                        Log.e(logTag, "loadMusic: ", e);
                    }

                    // A file path is stored as musicPath as it is, and an asset path is copied out
                    // first.
                    onMusicSelected(musicPathIntent,usingAssetMusic);
                }else{
                    Toast.makeText(appContext, "failed to select music", Toast.LENGTH_SHORT).show();

                }
            }


        }
    }


    /**
     * Toggles the effects panel with the same rules as visulizersetting: the frame is hidden if it
     * already shows effects, and otherwise the effects fragment is created once, with this
     * activity as its listener, and swapped in.
     */
    public void addAnimation(View view) {


        if (optionsFrame.getVisibility() == View.VISIBLE) {

            if(currentFragment instanceof EffectsFragment)
            {
                hideOptionsFrame();
                return;
            }else {
                if (effectsFragment == null) {
                    effectsFragment = new EffectsFragment();
                    effectsFragment.listener=this;
                }
            }

        }else{
            if (effectsFragment == null) {
                effectsFragment = new EffectsFragment();
                effectsFragment.listener=this;
            }
        }

        showFragment(effectsFragment);

        handler.removeCallbacksAndMessages(null);
        optionsFrame.animate().alpha(1f).setDuration(200);
        optionsFrame.setVisibility(View.VISIBLE);

    }


    public void hideVisibleFragement(View view) {
        hideOptionsFrame();
    }

    /**
     * The view stays VISIBLE for the 200 ms fade, and only then turns GONE. During that window the
     * toggles still treat the panel as shown; showing a panel drops the pending hide.
     */
    public void hideOptionsFrame() {
        if (optionsFrame.getVisibility() == View.VISIBLE) {
            optionsFrame.animate().alpha(0f).setDuration(200);
            // Turning the view GONE after the fade keeps the fade visible; the toggles cancel this
            // runnable through handler.removeCallbacksAndMessages.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    optionsFrame.setVisibility(View.GONE);
                }

            }, 200);
        }
    }

    public FrameLayout optionsFrame;



    /**
     * Loads the Lottie JSON under assets/effects and starts it, then loads the default track into
     * the player and the visualizer.
     */
    @Override
    public void onResult(final String effectName, final int type) {

        animationView.setAnimation("effects/"+effectName);
        animationView.playAnimation();

        animationView.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {

                // Image assets live in a folder named after the effect without ".json". For
                // example, effect "snow.json" with asset id "image_0" resolves to
                // "effect_images/snow/image_0.png".
                String effectPath = effectName.replace(".json","");
                String imageName = asset.getId();
                String imagePath = "effect_images/"+effectPath+"/"+imageName+".png";

                Bitmap bitmap=null;
                try (InputStream in = appContext.getAssets().open(imagePath)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                }
                return bitmap;

            }
        });

        final Context context = appContext;
        appContext = context;

        try {
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
            // A relative asset name usually can't be opened as a data source, in which case the
            // catch loads the same track through an asset descriptor.
            mediaPlayer.setDataSource("musics/Music Bit 0.mp3");
            mediaPlayer.prepare();

            linkVisualizer(mediaPlayer);

            mediaPlayer.setOnPreparedListener(new VideoPreparedStarter(this));

            usingAssetMusic=false;

        } catch (IOException e) {
            try {
                AssetFileDescriptor afd = context.getAssets().openFd("musics/Music Bit 0.mp3");
                mediaPlayer.reset();
                mediaPlayer.setLooping(true);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepare();

                linkVisualizer(mediaPlayer);
                // Only this fallback branch updates musicPath, by copying the asset into
                // tempDirectory; the first branch leaves musicPath as it was.
                onMusicSelected("musics/Music Bit 0.mp3",true);
                mediaPlayer.setOnPreparedListener(new VideoPreparedStarter(this));

                usingAssetMusic=true;

            } catch (IOException ioException) {
                Toast.makeText(context, "failed to load music", Toast.LENGTH_SHORT).show();
                Log.e(logTag, "onBindViewHolder: assetfiledescriptor ", ioException);
            }
            // Logged after the fallback runs, whether or not it succeeded.
            Log.e(logTag, "loadMusic: ", e);
        }
    }


    /**
     * Request code 200 is the one onActivityResult checks.
     */
    public void addMusic(View view) {
        Intent intent = new Intent(appContext,SelectMusicActivity.class);
        startActivityForResult(intent,200);
    }

    public void back(View view) {
        onBackPressed();
    }


    /**
     * Offers two render lengths in a single-choice dialog. A tap on an item starts that render at
     * once, without a confirm button.
     */
    public void option(View v) {

        final String[] single_choice_items = {"15 Second","30 Second"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomDialogTheme);
        builder.setTitle("Choose Option");
        DialogInterface.OnClickListener choiceListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // which is the index of the tapped item: 0 for "15 Second" and 1 for "30 Second".
                if(which==0)
                {
                    // Stops the preview so the music doesn't keep playing behind the render.
                    mediaPlayer.pause();
                    final Dialog dialog = new Dialog(appContext, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
                    dialog.setContentView(R.layout.dialog_magical_video_loading);

                    // Points adContainer at this dialog's placeholder before loading, so the ad
                    // that arrives is placed in the dialog now showing.
                    adContainer = (FrameLayout)dialog.findViewById(R.id.google_adframeplaceholder);
                    loadNativeAd();

                    // The dialog can't be dismissed with Back while rendering; the progress
                    // callback receives it along with the percent and text views.
                    dialog.setCancelable(false);
                    final TextView loadingText = dialog.findViewById(R.id.loading_text);
                    final TextView loadingPercent = dialog.findViewById(R.id.loading_percentage);
                    ImageView loadingAnimation = dialog.findViewById(R.id.loading_animation);

                    Glide.with(appContext).load("file:///android_asset/loading.gif").into(loadingAnimation);

                    VideoCreator videoCreator = new VideoCreator(appContext, imageContainer, animationView,450);
                    // The 15-second path differs from the 30-second one only in the number passed
                    // to VideoCreator and in the progress callback class.
                    videoCreator.callback = new FifteenSecondProgressCallback(CreateMagicalVideoActivity.this, loadingPercent, dialog, loadingText);
                    dialog.show();

                    // While musicPath still holds its initial value, the video is written straight
                    // to creationsDirectory. Otherwise it goes to tempDirectory first, and
                    // mixVideoAndAudio later writes the version with music under creationsDirectory.
                    if(musicPath.equals(""))
                    {
                        File tempFile = new File(StorageUtils.creationsDirectory+"/"+System.currentTimeMillis()+".mp4");
                        videoCreator.createVideo(tempFile);
                    }else{
                        File tempFile = new File(StorageUtils.tempDirectory+"/"+System.currentTimeMillis()+".mp4");
                        videoCreator.createVideo(tempFile);
                    }
                }else if(which==1)
                {
                    mediaPlayer.pause();
                    final Dialog dialog = new Dialog(appContext, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
                    dialog.setContentView(R.layout.dialog_magical_video_loading);

                    adContainer = (FrameLayout)dialog.findViewById(R.id.google_adframeplaceholder);
                    loadNativeAd();

                    dialog.setCancelable(false);
                    final TextView loadingText = dialog.findViewById(R.id.loading_text);
                    final TextView loadingPercent = dialog.findViewById(R.id.loading_percentage);
                    ImageView loadingAnimation = dialog.findViewById(R.id.loading_animation);

                    Glide.with(appContext).load("file:///android_asset/loading.gif").into(loadingAnimation);

                    VideoCreator videoCreator = new VideoCreator(appContext, imageContainer, animationView,900);
                    videoCreator.callback = new ThirtySecondProgressCallback(CreateMagicalVideoActivity.this, loadingPercent, dialog, loadingText);
                    dialog.show();

                    if(musicPath.equals(""))
                    {
                        File tempFile = new File(StorageUtils.creationsDirectory+"/"+System.currentTimeMillis()+".mp4");
                        videoCreator.createVideo(tempFile);
                    }else{
                        File tempFile = new File(StorageUtils.tempDirectory+"/"+System.currentTimeMillis()+".mp4");
                        videoCreator.createVideo(tempFile);
                    }
                }else{
                    // Any other index leaves the choice dialog open.
                    return;
                }

                // Closes the choice dialog; the loading dialog remains on screen.
                dialogInterface.dismiss();
            }
        };

        // single choice list with the first item checked
        builder.setSingleChoiceItems(single_choice_items, 0, choiceListener);
        builder.create().show();
    }

    /**
     * Placeholder inside the most recently shown loading dialog; option() sets it before each
     * loadNativeAd.
     */
    public FrameLayout adContainer;

    /**
     * Requests one native ad for the loading dialog. When the ad arrives, it is inflated, filled
     * through populateNativeAd and replaces anything already in adContainer.
     */
    public final void loadNativeAd() {
        String AD_UNIT_ID = getString(R.string.ad_native_id);

        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener googleNative = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

                // Inflated without a parent, then added to the container, which supplies its
                // layout params.
                UnifiedNativeAdView adView = (UnifiedNativeAdView)getLayoutInflater().inflate(R.layout.google_native_ad,null);
                populateNativeAd(CreateMagicalVideoActivity.this,nativeAd, adView);
                // Clears earlier content so the container holds at most one ad view.
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        };

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        // A failed load does nothing, so the placeholder stays as laid out.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {

            }
        };

        AdLoader adLoader = new AdLoader.Builder(CreateMagicalVideoActivity.this, AD_UNIT_ID).forUnifiedNativeAd(googleNative)
                .withNativeAdOptions(adOptions).withAdListener(adListener).build();

        // build() gives null when the ad service fails; the dialog then stays without an ad.
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }

    }


}
