/*
 * Parcel wrapper for DownloadClass that uses the same scheme as the other parcel wrappers. write
 * sends an identity number and then the name string, and read takes them back in that order. An
 * ObjectSlots table created per top-level call lets a repeated instance travel as its number alone
 * and come back as the same object.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ObjectSlots;
import app.parcel.ParcelHolder;
import app.parcel.ParcelException;

public class DownloadClass$$Parcelable implements Parcelable, ParcelHolder<DownloadClass> {


	public DownloadClass downloadClass;


	public DownloadClass$$Parcelable(DownloadClass downloadClass) {

		this.downloadClass = downloadClass;

	}


	@Override
	public DownloadClass getParcel() {

		return downloadClass;

	}


	public static final Parcelable.Creator<DownloadClass$$Parcelable> CREATOR = new Parcelable.Creator<DownloadClass$$Parcelable>() {

		@Override

		public DownloadClass$$Parcelable createFromParcel(Parcel parcel) {

			// A new ObjectSlots per call, so back-references resolve only within this one parcel.
			return new DownloadClass$$Parcelable(DownloadClass$$Parcelable.read(parcel, new ObjectSlots()));

		}

		@Override

		public DownloadClass$$Parcelable[] newArray(int size) {

			return new DownloadClass$$Parcelable[size];

		}

	};


	@Override

	public int describeContents() {

		return 0;

	}


	@Override

	public void writeToParcel(Parcel parcel, int flags) {

		write(downloadClass, parcel, flags, new ObjectSlots());

	}


	public static DownloadClass read(Parcel parcel, ObjectSlots slot) {

		int identity = parcel.readInt();

		// An instance already seen in this parcel is returned by reference
		if (slot.hasIndex(identity)) {

			// A known but still empty slot means the instance is mid-read; the exception stops a
			// cycle from returning a half-built object.
			if (slot.isEmptyAt(identity)) throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

			return (DownloadClass) slot.get(identity);

		}
		int reservedSlot = slot.appendEmpty();
		DownloadClass downloadclass = new DownloadClass();
		// Registered before its name is read, so the reserved slot is filled from this point on.
		slot.insert(reservedSlot, downloadclass);
		downloadclass.name = parcel.readString();
		// Stored again under the identity read from the parcel, which later references to this
		// instance carry.
		slot.insert(identity, downloadclass);

		return downloadclass;

	}


	public static void write(DownloadClass downloadClass, Parcel parcel, int flags, ObjectSlots slot) {

		int i = slot.indexOf(downloadClass);

		if (i != -1) {

			parcel.writeInt(i);

			return;

		}

		slot.items.add(downloadClass);
		// The identity is the new list index: with one item already in slot.items, this instance
		// gets 1.
		parcel.writeInt(slot.items.size() - 1);
		parcel.writeString(downloadClass.name);

	}

}
