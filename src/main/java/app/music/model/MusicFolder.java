/*
 * A Parcelable named group of MusicFile entries; the list is written and read through
 * MusicFile.CREATOR, followed by one flag byte.
 */
package app.music.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MusicFolder implements Parcelable {
    /**
     * Starts empty, so files can be added straight away to a folder built with the no-argument
     * constructor.
     */
    public ArrayList<MusicFile> files = new ArrayList<>();
    public String folderName;

    public static final Creator<MusicFolder> CREATOR = new MusicFolderCreator();

    public MusicFolder() {

    }

    public MusicFolder(Parcel in) {
        this.folderName = in.readString();
        // The list must be read after the name, as writeToParcel writes it; MusicFile's Parcel
        // constructor decodes each element.
        this.files = in.createTypedArrayList(MusicFile.CREATOR);
        // Flag byte, always written as 1
        (in.readByte() != 0 ? Boolean.TRUE : null).booleanValue();

    }


    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.folderName);
        dest.writeTypedList(this.files);
        dest.writeByte((byte) 1);

    }

    public static class MusicFolderCreator implements Creator<MusicFolder> {

        public MusicFolder createFromParcel(Parcel source) {
            return new MusicFolder(source);
        }


        public MusicFolder[] newArray(int size) {
            return new MusicFolder[size];
        }
    }
}
