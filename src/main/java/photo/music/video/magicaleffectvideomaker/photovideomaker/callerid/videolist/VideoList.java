package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import j.i.d.b0.b;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because this class is Serializable, data must be a Serializable List of Serializable items. The
 * default ArrayList of VideoListClass meets this.
 */
public class VideoList implements Serializable {

    @b("data")
    public List<VideoListClass> data = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public List<VideoListClass> getEffectList() {
        return this.data;
    }

    public void setEffectlist(List<VideoListClass> effectlist) {
        this.data = effectlist;
    }

    @Override
    public String toString() {
        return "EffectList [data=" + this.data + "]";
    }
}
