/*
 * A Parcelable track record (id, title, artist, album, timings, size, rating, volume and track
 * number) that sorts newest first and counts two files as equal when their ids match.
 */
package app.music.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicFile implements Parcelable, Comparable {

  public long dateAdded;
  public long duration;
  public long size;
  public float rating;

  public int trackNumber;

  public String title;
  public String album;
  public String artist;

  public String id;

  public float volume;


    /**
     * Returns other.dateAdded minus this.dateAdded, so a larger dateAdded sorts earlier. Example:
     * this=100 and other=300 give 200, which places this after other. The long difference is
     * clamped to ±Integer.MAX_VALUE before the int cast.
     */
    public int compareTo(Object another) {
        long delta = ((MusicFile) another).dateAdded - this.dateAdded;
        if (delta > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (delta < -Integer.MAX_VALUE) {
            return -Integer.MAX_VALUE;
        }
        return (int) delta;
    }

    public MusicFile( ) {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both methods.
     */
    public MusicFile(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.artist = in.readString();

        this.dateAdded = in.readLong();
        this.rating = in.readFloat();
        this.volume = in.readFloat();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.album = in.readString();
        this.trackNumber = in.readInt();
        // Two flag bytes, always written as 1
        in.readByte();
        in.readByte();

    }



    /**
     * Two files with non-null ids are equal when the ids match; if either id is null, equality
     * falls back to identity.
     */
    public boolean equals(final Object obj) {
        if (obj != null && (obj instanceof MusicFile)) {
            String otherFileId = ((MusicFile) obj).id;
            if (this.id != null && otherFileId != null) {
                return this.id.equals(otherFileId);
            }
        }
        return super.equals(obj);
    }

    /**
     * Matches equals: the id's hash when the id is set, the identity hash otherwise.
     */
    public int hashCode() {
        if (this.id != null) {
            return this.id.hashCode();
        }
        return super.hashCode();
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeLong(this.dateAdded);
        dest.writeFloat(this.rating);
        dest.writeFloat(this.volume);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeString(this.album);
        dest.writeInt(this.trackNumber);
        dest.writeByte((byte) 1);
        dest.writeByte((byte) 1);

    }

    /**
     * Required by Parcelable; Parcel and MusicFolder use it to rebuild MusicFile objects and
     * lists.
     */
    public static final Creator<MusicFile> CREATOR = new MusicFileCreator();



    public static class MusicFileCreator implements Creator<MusicFile> {

        public MusicFile createFromParcel(Parcel source) {
            return new MusicFile(source);
        }


        public MusicFile[] newArray(int size) {
            return new MusicFile[size];
        }
    }
}
