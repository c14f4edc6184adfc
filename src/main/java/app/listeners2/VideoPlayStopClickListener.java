package app.listeners2;

import android.app.Dialog;
import android.view.View;

import java.util.Iterator;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.VideoPlayActivity;

public class VideoPlayStopClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public VideoPlayStopClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    /**
     * Stops the active download and closes the progress dialog.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VideoPlayActivity videoPlayActivity = this.activity;
        // Cleared first, even when no downloader exists.
        videoPlayActivity.isDownloading = false;
        j.c.a.j_2 downloader = videoPlayActivity.downloader;
        if (downloader != null) {
            int i = videoPlayActivity.downloadId;
            j.c.a.l_2 queue = downloader.e;
            // mark the running request with this id as cancelled
            synchronized (queue.a) {
                // Iterates while holding queue.a's lock, so code locking the same list cannot
                // change it mid-loop.
                Iterator<j.c.a.k_2> it = queue.a.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    j.c.a.k_2 request = it.next();
                    if (request.b == i) {
                        request.p = true;
                        // Only the first match is flagged; with no match nothing changes.
                        break;
                    }
                }
            }
        }
        // Closed whether or not a request matched.
        Dialog dialog = this.activity.downloadDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.downloadDialog.dismiss();
        }
    }
}
