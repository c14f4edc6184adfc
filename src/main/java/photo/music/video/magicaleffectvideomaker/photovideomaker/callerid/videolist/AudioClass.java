/*
 * Plain holder for one audio track: display name, file path, duration, album name and artwork Uri.
 * AudioClass$$Parcelable builds instances with the no-argument constructor and sets the public
 * fields directly.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.videolist;

import android.net.Uri;

public class AudioClass{
    public String albumName;
    public String audioName;
    public String audioPath;
    public int duration;

    public AudioClass() {
    }

    public Uri getImage() {
        return this.image;
    }

    public void setImage(Uri uri) {
        this.image = uri;
    }

    /**
     * Public like the other fields; the parceler reads and writes it directly without going
     * through getImage or setImage.
     */
    public Uri image;
    public AudioClass(String audioName, String audioPath, int duration, Uri image, String albumName) {

        this.audioName = audioName;
        this.audioPath = audioPath;
        this.duration = duration;
        this.image = image;
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    /**
     * Leaves duration at 0 and image and albumName null.
     */
    public AudioClass(String audioName, String audioPath) {
        this.audioName = audioName;
        this.audioPath = audioPath;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }
}
