/*
 * Serializable Gson wrapper for a JSON object whose "data" array holds VideoListClass entries; the
 * list starts empty, so it is non-null when that key is absent.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoList implements Serializable {

    @SerializedName("data")
    public List<VideoListClass> data = new ArrayList<>();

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
