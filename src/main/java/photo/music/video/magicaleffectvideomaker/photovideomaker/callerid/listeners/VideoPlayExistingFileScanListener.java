package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.listeners;

import app.listeners2.VideoPlayShareScanListener;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoPlayActivity;

/**
 * Shares a clip an earlier share already saved, once the scanner reports it, the same way
 * VideoPlayShareScanListener shares a freshly downloaded one. The task only carries the activity
 * and is never run.
 */
public class VideoPlayExistingFileScanListener extends VideoPlayShareScanListener {
    public VideoPlayExistingFileScanListener(VideoPlayActivity videoPlayActivity) {
        super(videoPlayActivity.new VideoDownloadTask());
    }
}
