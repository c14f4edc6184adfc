/*
 * Moves a VideoListClass through an Android Parcel. write sends an identity number and then
 * twenty-four values, twenty-three strings and the int id. read takes them back in the same
 * sequence, and because a Parcel carries no field names, any difference in order or type between
 * the two methods shifts every later value. An ObjectSlots table created per top-level call sends
 * a repeated instance as its number alone and returns the same reference on read. height travels
 * here even though VideoListClass does not mark it as a database field.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ObjectSlots;
import app.parcel.ParcelHolder;
import app.parcel.ParcelException;

public class VideoListClass$$Parcelable implements Parcelable, ParcelHolder<VideoListClass> {


    /**
     * The wrapped instance; getParcel returns it after createFromParcel has rebuilt it.
     */
    public VideoListClass videoListClass;


    public VideoListClass$$Parcelable(VideoListClass videoListClass) {

        this.videoListClass = videoListClass;

    }


    @Override
    public VideoListClass getParcel() {

        return videoListClass;

    }


    public static final Parcelable.Creator<VideoListClass$$Parcelable> CREATOR = new Parcelable.Creator<VideoListClass$$Parcelable>() {

        @Override

        public VideoListClass$$Parcelable createFromParcel(Parcel parcel) {

            // A new ObjectSlots per call, so back-references resolve only within this one parcel.
            return new VideoListClass$$Parcelable(VideoListClass$$Parcelable.read(parcel, new ObjectSlots()));

        }

        @Override

        public VideoListClass$$Parcelable[] newArray(int size) {

            return new VideoListClass$$Parcelable[size];

        }

    };


    @Override

    public int describeContents() {

        return 0;

    }


    @Override

    public void writeToParcel(Parcel parcel, int flags) {

        write(videoListClass, parcel, flags, new ObjectSlots());

    }


    public static VideoListClass read(Parcel parcel, ObjectSlots slot) {

        int identity = parcel.readInt();

        // An instance already seen in this parcel is returned by reference
        if (slot.hasIndex(identity)) {

            // A slot that exists but is empty belongs to an instance whose fields are still being
            // read; the exception prevents handing out that partly built object.
            if (slot.isEmptyAt(identity))
                throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            return (VideoListClass) slot.get(identity);

        }
        int reservedSlot = slot.appendEmpty();
        VideoListClass videolistclass = new VideoListClass();
        // Registering before reading fields fills the reserved slot up front.
        slot.insert(reservedSlot, videolistclass);
        // This sequence must mirror write exactly; assets_url here is the value bound to the
        // "Unity_assets" JSON key.
        videolistclass.BG_Color = parcel.readString();
        videolistclass.Cat_id = parcel.readString();
        videolistclass.Notification_on_home = parcel.readString();
        videolistclass.created_at = parcel.readString();
        videolistclass.skip = parcel.readString();
        videolistclass.is_music = parcel.readString();
        videolistclass.vedio_url = parcel.readString();
        videolistclass.deleted_at = parcel.readString();
        videolistclass.Name = parcel.readString();
        videolistclass.No_Of_Images = parcel.readString();
        videolistclass.assets_url = parcel.readString();
        videolistclass.search = parcel.readString();
        videolistclass.Thumb_image = parcel.readString();
        videolistclass.uniq_id = parcel.readString();
        videolistclass.updated_at = parcel.readString();
        videolistclass.green_video = parcel.readString();
        videolistclass.limit = parcel.readString();
        videolistclass.width = parcel.readString();
        videolistclass.order_by = parcel.readString();
        // The only int, read with readInt at the same position where write calls writeInt; reading
        // it as a string would misalign every field after it.
        videolistclass.id = parcel.readInt();
        videolistclass.Likes = parcel.readString();
        videolistclass.Catagory = parcel.readString();
        videolistclass.is_text = parcel.readString();
        videolistclass.height = parcel.readString();
        // Also stored under the identity number from the parcel, which later back-references
        // carry.
        slot.insert(identity, videolistclass);
        return  videolistclass;

    }


    public static void write(VideoListClass videolistclass, Parcel parcel, int flags, ObjectSlots slot) {
        int i = slot.indexOf(videolistclass);

        // Already written in this parcel, so only its index goes out, as read expects.
        if (i != -1) {

            parcel.writeInt(i);

            return;

        }

        slot.items.add(videolistclass);
        // The identity is the index just taken: with three items before the add, 3 is written.
        parcel.writeInt(slot.items.size() - 1);
        parcel.writeString(videolistclass.BG_Color);
        parcel.writeString(videolistclass.Cat_id);
        parcel.writeString(videolistclass.Notification_on_home);
        parcel.writeString(videolistclass.created_at);
        parcel.writeString(videolistclass.skip);
        parcel.writeString(videolistclass.is_music);
        parcel.writeString(videolistclass.vedio_url);
        parcel.writeString(videolistclass.deleted_at);
        parcel.writeString(videolistclass.Name);
        parcel.writeString(videolistclass.No_Of_Images);
        parcel.writeString(videolistclass.assets_url);
        parcel.writeString(videolistclass.search);
        parcel.writeString(videolistclass.Thumb_image);
        parcel.writeString(videolistclass.uniq_id);
        parcel.writeString( videolistclass.updated_at);
        parcel.writeString(videolistclass.green_video);
        parcel.writeString( videolistclass.limit);
        parcel.writeString(videolistclass.width);
        parcel.writeString(videolistclass.order_by);
        // id goes out as an int between order_by and Likes, matching read.
        parcel.writeInt(videolistclass.id);
        parcel.writeString(videolistclass.Likes);
        parcel.writeString(videolistclass.Catagory);
        parcel.writeString(videolistclass.is_text);
        parcel.writeString(videolistclass.height);

    }

}
