/*
 * Opens AudioListActivity from VideoCreatingActivity so a track can be picked, passing the video's
 * length in seconds. It then asks VideoMakerApplication to show an interstitial ad.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.AudioListActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.BaseActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoCreatingActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class VideoCreatingOpenMusicClickListener implements View.OnClickListener {
    public final VideoCreatingActivity activity;

    public VideoCreatingOpenMusicClickListener(VideoCreatingActivity videoCreatingActivity) {
        this.activity = videoCreatingActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VideoCreatingActivity videoCreatingActivity = this.activity;
        BaseActivity.Destination destination = BaseActivity.Destination.MUSIC_LIST;
        Intent intent = new Intent(videoCreatingActivity, AudioListActivity.class);
        // The "DURATION" key carries videoDurationSeconds, so AudioListActivity must read the same
        // key and type.
        intent.putExtra("DURATION", videoCreatingActivity.videoDurationSeconds);
        // The pick comes back through VideoCreatingActivity.onActivityResult with request code 11,
        // which that handler has to match. The interstitial call follows the launch.
        videoCreatingActivity.startActivityForResult(intent, 11);
        VideoMakerApplication.showInterstitialAd();
    }
}
