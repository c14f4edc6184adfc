/*
 * Click handler that sends ShareVideoActivity home through goHome, after first reading the
 * application-wide objectList held statically by VideoMakerApplication.
 */
package app.listeners2;

import android.view.View;

import java.util.ArrayList;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.ShareVideoActivity;
import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class ShareVideoHomeClickListener implements View.OnClickListener {
    public final ShareVideoActivity activity;

    public ShareVideoHomeClickListener(ShareVideoActivity shareVideoActivity) {
        this.activity = shareVideoActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ArrayList<Object> objectList = VideoMakerApplication.objectList;
        // objectList is shared static state that may be null here. The check keeps a null list
        // from throwing, so goHome is always reached.
        if (objectList != null) {
            objectList.size();
        }
        this.activity.goHome();
    }
}
