/*
 * Holds a single name, which ORMLite stores as a column through @DatabaseField and
 * DownloadClass$$Parcelable copies directly.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import com.j256.ormlite.field.DatabaseField;

public class DownloadClass{

    @DatabaseField
    public String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
