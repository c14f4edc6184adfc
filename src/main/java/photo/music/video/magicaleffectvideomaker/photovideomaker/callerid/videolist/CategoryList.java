/*
 * Gson wrapper for a JSON object whose "data" array holds CategoryClass entries.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {

    @SerializedName("data")
    public List<CategoryClass> data = new ArrayList<>();

    public List<CategoryClass> getcatList() {
        return data;
    }

    public void setCatlist(List<CategoryClass> catList) {
        this.data = catList;
    }

    @Override
    public String toString() {
        return "CatList [data=" + data + "]";
    }
}
