package app.ads.support;

/**
 * An audio folder of the folder strip: its MediaStore id, its name and its path.
 */
public class AudioFolder {
    public String id;
    public String title;
    public String path;

    public AudioFolder(String id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }
}
