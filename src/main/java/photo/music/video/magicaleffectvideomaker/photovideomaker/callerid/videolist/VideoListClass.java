/*
 * Serializable record for one entry of the video list. Gson fills it from JSON through each
 * field's @SerializedName key, and ORMLite stores the fields marked @DatabaseField as table
 * columns. Every value except id is a String, including numeric-looking ones such as width,
 * height, No_Of_Images, limit and skip, so callers parse them themselves. The getters and setters
 * only read or assign the field, with no checks or conversion. VideoListClass$$Parcelable reads
 * and writes the public fields directly.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class VideoListClass  implements Serializable {



    /**
     * The category id is kept as a String, while id below is an int.
     */
    @SerializedName("Cat_id")
    @DatabaseField
    public String Cat_id;

    @SerializedName("Catagory")
    @DatabaseField
    public String Catagory;
    @SerializedName("BG_Color")
    @DatabaseField
    public String BG_Color;
    @SerializedName("Notification_on_home")
    @DatabaseField
    public String Notification_on_home;
    @SerializedName("Likes")
    @DatabaseField
    public String Likes;

    @SerializedName("Thumb_image")
    @DatabaseField
    public String Thumb_image;

    /**
     * The only numeric field; a missing key leaves it at 0.
     */
    @SerializedName("id")
    @DatabaseField
    public int id;


    @SerializedName("Name")
    @DatabaseField
    public String Name;

    @SerializedName("No_Of_Images")
    @DatabaseField
    public  String No_Of_Images;

    @SerializedName("is_music")
    @DatabaseField
    public String is_music;

    @SerializedName("is_text")
    @DatabaseField
    public String is_text ;

    @SerializedName("vedio_url")
    @DatabaseField
    public String vedio_url;

    @SerializedName("green_video")
    @DatabaseField
    public String green_video;

    /**
     * Bound to the "Unity_assets" key, not to its own name; the annotation value, not the field
     * name, decides which JSON key fills it.
     */
    @SerializedName("Unity_assets")
    @DatabaseField
    public String assets_url;

    @SerializedName("uniq_id")
    @DatabaseField
    public String uniq_id;
    /**
     * width is stored as a column; height below is not.
     */
    @SerializedName("width")
    @DatabaseField
    public String width;

    @SerializedName("height")
    public String height;

    @SerializedName("order_by")
    @DatabaseField
    public String order_by;

   /**
    * created_at, deleted_at and updated_at are plain Strings; Gson does no date parsing on them.
    */
   @SerializedName("created_at")
    @DatabaseField
    public String created_at;

    @SerializedName("deleted_at")
    @DatabaseField
    public String deleted_at;

    @SerializedName("limit")
    @DatabaseField
    public String limit;

    @SerializedName("search")
    @DatabaseField
    public String search;

    @SerializedName("updated_at")
    @DatabaseField
    public String updated_at;

    @SerializedName("skip")
    @DatabaseField
    public String skip;

    /**
     * Returns the value read from the "Unity_assets" key.
     */
    public String getAsset_url() {
        return assets_url;
    }

    public void setAsset_url(String asset_url) {
        this.assets_url = asset_url;
    }

    public String getBG_Color() {
        return BG_Color;
    }

    public void setBG_Color(String BG_Color) {
        this.BG_Color = BG_Color;
    }

    public String getCat_id() {
        return Cat_id;
    }

    public void setCat_id(String cat_id) {
        Cat_id = cat_id;
    }

    public String getCatagory() {
        return Catagory;
    }

    public void setCatagory(String catagory) {
        Catagory = catagory;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public String getGreen_video() {
        return green_video;
    }

    public void setGreen_video(String green_video) {
        this.green_video = green_video;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * A primitive getter, so a missing id reads as 0, never null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIs_music() {
        return is_music;
    }

    public void setIs_music(String is_music) {
        this.is_music = is_music;
    }

    public String getIs_text() {
        return is_text;
    }

    public void setIs_text(String is_text) {
        this.is_text = is_text;
    }

    public String getLikes() {
        return Likes;
    }

    public void setLikes(String likes) {
        Likes = likes;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNo_Of_Images() {
        return No_Of_Images;
    }

    public void setNo_Of_Images(String no_Of_Images) {
        No_Of_Images = no_Of_Images;
    }

    public String getNotification_on_home() {
        return Notification_on_home;
    }

    public void setNotification_on_home(String notification_on_home) {
        Notification_on_home = notification_on_home;
    }

    public String getOrder_by() {
        return order_by;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public String getThumb_image() {
        return Thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        Thumb_image = thumb_image;
    }

    public String getUniq_id() {
        return uniq_id;
    }

    public void setUniq_id(String uniq_id) {
        this.uniq_id = uniq_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Returns the value bound to the "vedio_url" key; the annotation must keep that spelling to
     * match the JSON.
     */
    public String getVedio_url() {
        return vedio_url;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    /**
     * Returns width as text; convert it before any arithmetic.
     */
    public String getWidth() {
        return width;
    }

    /**
     * Stores whatever text it is given; no parse check happens here.
     */
    public void setWidth(String width) {
        this.width = width;
    }
}
