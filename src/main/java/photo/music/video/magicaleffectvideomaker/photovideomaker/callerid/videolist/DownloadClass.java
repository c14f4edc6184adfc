package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import app.db.persist.e;

/**
 * DownloadClass$$Parcelable carries only name and assigns it through this public field.
 */
public class DownloadClass{

    @e
    public String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
