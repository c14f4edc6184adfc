package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.adapters.PhotoSelectionAdapter;
import app.listeners2.VideoCreatingAdListener;
import app.listeners2.VideoCreatingBackClickListener;
import app.listeners2.VideoCreatingDismissClickListener;
import app.listeners2.VideoCreatingDismissFinishClickListener;
import app.listeners2.VideoCreatingOpenMusicClickListener;
import app.parcel.Parcels;
import media.app.storage.StorageUtils;
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;
import swipe.FadeSwipeCallback;
import swipe.ItemSelectionListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.AudioClass;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist.VideoListClass;

/**
 * Shows the photos picked for the template's slots (tap one to replace it, long-press to drag it
 * to another place), takes a song and its start time (request 11), and renders the photos in order,
 * SECONDS_PER_IMAGE each, with the song from its start into an mp4 in the creations folder. Then
 * it opens the share screen through scanAndShareVideo.
 */
@SuppressLint("ResourceType")
public class VideoCreatingActivity extends BaseActivity implements ItemSelectionListener {
    // Each photo stays this long, so a template of 5 slots makes a 15 s video
    public static final int SECONDS_PER_IMAGE = 3;
    // The chosen song's file; null until a song is chosen (the video is then silent)
    public static String audioPath;

    public int currentImageIndex = 0;
    public ArrayList<String> photoPaths = new ArrayList<>();
    public VideoListClass selectedVideo;
    public boolean isVideoReady = false;
    // Sent to the song list as DURATION: songs shorter than the video are left out
    public int videoDurationSeconds;
    public int audioStartSeconds = 0;
    public Dialog goBackDialog;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout smallNativeAdContainer;
    public PhotoSelectionAdapter photoAdapter;
    public ItemTouchHelper itemTouchHelper;
    public TextView statusText;
    public Button createButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_videocreating);
        selectedVideo = (VideoListClass) Parcels.unwrap(getIntent().getParcelableExtra("effect"));
        // scanAndShareVideo hands this on to the share screen
        effect = selectedVideo;
        photoPaths = Parcels.unwrap(getIntent().getParcelableExtra("imageArray"));
        videoDurationSeconds = photoPaths.size() * SECONDS_PER_IMAGE;
        audioPath = null;

        statusText = findViewById(R.id.tv_status);
        statusText.setText("No music selected");
        RecyclerView photoList = findViewById(R.id.rv_image_selection);
        photoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new PhotoSelectionAdapter(this, this);
        photoList.setAdapter(photoAdapter);
        // The adapter keeps photoPaths itself, so a drag reorders photoPaths
        photoAdapter.setPhotos(photoPaths);
        itemTouchHelper = new ItemTouchHelper(new FadeSwipeCallback(photoAdapter));
        itemTouchHelper.attachToRecyclerView(photoList);

        findViewById(R.id.ic_back).setOnClickListener(new VideoCreatingBackClickListener(this));
        findViewById(R.id.bt_music).setOnClickListener(new VideoCreatingOpenMusicClickListener(this));
        createButton = findViewById(R.id.bt_create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createVideo();
            }
        });

        smallNativeAdContainer = findViewById(R.id.small_native_banner_ad_container);
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FB_native_banner_id));
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new VideoCreatingAdListener(this)).build());

        goBackDialog = new Dialog(this);
        goBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        goBackDialog.setContentView(R.layout.dialog_goback);
        goBackDialog.setCancelable(false);
        ((Button) goBackDialog.findViewById(R.id.bt_cancel)).setOnClickListener(new VideoCreatingDismissClickListener(this));
        ((Button) goBackDialog.findViewById(R.id.bt_yes)).setOnClickListener(new VideoCreatingDismissFinishClickListener(this));
    }

    /**
     * Long press on a photo (PhotoLongClickListener): it follows the finger to its new place.
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * 21: SelectPhotoActivity cropped a photo for the slot at currentImageIndex. 11: the song list
     * returns the start in whole seconds ("start_time") and the song ("audio_path").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 21) {
            photoPaths.set(currentImageIndex, data.getStringExtra("selected_image"));
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == 11) {
            audioStartSeconds = Integer.parseInt(data.getStringExtra("start_time"));
            AudioClass audio = Parcels.unwrap(data.getParcelableExtra("audio_path"));
            audioPath = audio.getAudioPath();
            statusText.setText("Music: " + audio.getAudioName());
        }
    }

    /**
     * Renders photoPaths in order, each scaled and padded into the template's frame (a width of
     * 544 means portrait 9:16, anything else landscape 16:9), with the song from audioStartSeconds,
     * cut to videoDurationSeconds.
     */
    public void createVideo() {
        boolean portrait = "544".equals(selectedVideo.getWidth());
        int width = portrait ? 540 : 960;
        int height = portrait ? 960 : 540;
        final File output = new File(StorageUtils.creationsDirectory + "/" + System.currentTimeMillis() + ".mp4");
        int count = photoPaths.size();
        ArrayList<String> cmd = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < count; i++) {
            Collections.addAll(cmd, "-loop", "1", "-t", String.valueOf(SECONDS_PER_IMAGE), "-i", photoPaths.get(i));
            filter.append(String.format(Locale.US, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p[v%d];",
                    i, width, height, width, height, i));
        }
        for (int i = 0; i < count; i++) {
            filter.append("[v").append(i).append("]");
        }
        filter.append("concat=n=").append(count).append(":v=1:a=0[out]");
        if (audioPath != null) {
            Collections.addAll(cmd, "-ss", String.valueOf(audioStartSeconds), "-i", audioPath);
        }
        Collections.addAll(cmd, "-filter_complex", filter.toString(), "-map", "[out]");
        if (audioPath != null) {
            Collections.addAll(cmd, "-map", count + ":a:0", "-c:a", "aac", "-shortest");
        }
        Collections.addAll(cmd, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                "-t", String.valueOf(videoDurationSeconds), "-y", output.getAbsolutePath());

        createButton.setEnabled(false);
        statusText.setText("Creating video...");
        FFmpeg.getInstance(this).execute(cmd.toArray(new String[0]), new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                savedPath = output.getAbsolutePath();
                isVideoReady = true;
                statusText.setText("Video saved");
                scanAndShareVideo();
            }

            @Override
            public void onFailure(String message) {
                Log.e("VideoCreating", message);
                statusText.setText("Could not create the video");
            }

            @Override
            public void onFinish() {
                createButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBackDialog.show();
    }
}
