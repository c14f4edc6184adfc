/*
 * Wraps an AudioClass so it can cross an Android Parcel. write sends an identity number followed
 * by the five fields, and read takes them back in the same order, so the two methods must change
 * together. An ObjectSlots table, new for each top-level write or read, maps identity numbers to
 * instances. A repeated object goes out as its number alone and comes back as the same reference.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ObjectSlots;
import app.parcel.ParcelHolder;
import app.parcel.ParcelException;

public class AudioClass$$Parcelable implements Parcelable, ParcelHolder<AudioClass> {


	public AudioClass audioClass;


	public AudioClass$$Parcelable(AudioClass audioClass) {

		this.audioClass = audioClass;

	}


	@Override
	public AudioClass getParcel() {

		return audioClass;

	}


	public static final Parcelable.Creator<AudioClass$$Parcelable> CREATOR = new Parcelable.Creator<AudioClass$$Parcelable>() {

		@Override

		public AudioClass$$Parcelable createFromParcel(Parcel parcel) {

			// A new ObjectSlots per call, so back-references resolve only within this one parcel.
			return new AudioClass$$Parcelable(AudioClass$$Parcelable.read(parcel, new ObjectSlots()));

		}

		@Override

		public AudioClass$$Parcelable[] newArray(int size) {

			return new AudioClass$$Parcelable[size];

		}

	};


	@Override

	public int describeContents() {

		return 0;

	}


	@Override

	public void writeToParcel(Parcel parcel, int flags) {

		write(audioClass, parcel, flags, new ObjectSlots());

	}


	public static AudioClass read(Parcel parcel, ObjectSlots slot) {

		int identity = parcel.readInt();

		// An instance already seen in this parcel is returned by reference
		if (slot.hasIndex(identity)) {

			// An entry that exists but is still empty belongs to an instance whose read has not
			// finished, so returning it would hand out an unbuilt object.
			if (slot.isEmptyAt(identity)) throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

			return (AudioClass) slot.get(identity);

		}
		int reservedSlot = slot.appendEmpty();
		AudioClass audioclass = new AudioClass();
		// The instance is registered before any field is read, so its slot is no longer empty
		// while the fields are filled.
		slot.insert(reservedSlot, audioclass);
		// Read order must match write: duration, albumName, image, audioName, audioPath.
		audioclass.duration = parcel.readInt();
		audioclass.albumName = parcel.readString();
		// This class's loader is used to rebuild the Uri written by writeParcelable.
		audioclass.image = (Uri) parcel.readParcelable(AudioClass$$Parcelable.class.getClassLoader());
		audioclass.audioName = parcel.readString();
		audioclass.audioPath = parcel.readString();
		// Also stored under the identity read from the parcel, the number later back-references
		// carry.
		slot.insert(identity, audioclass);

		return audioclass;

	}


	public static void write(AudioClass audioClass, Parcel parcel, int flags, ObjectSlots slot) {

		int i = slot.indexOf(audioClass);

		// Any index other than -1 means the instance was already written into this parcel, so only
		// its number goes out.
		if (i != -1) {

			parcel.writeInt(i);

			return;

		}

		slot.items.add(audioClass);
		// The identity is the index the instance has just taken. If slot.items held 2 entries before,
		// 2 is written.
		parcel.writeInt(slot.items.size() - 1);
		parcel.writeInt(audioClass.duration);
		parcel.writeString(audioClass.albumName);
		parcel.writeParcelable(audioClass.image, flags);
		parcel.writeString(audioClass.audioName);
		parcel.writeString(audioClass.audioPath);

	}

}
