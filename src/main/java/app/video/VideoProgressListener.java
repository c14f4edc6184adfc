package app.video;

import java.io.File;

/**
 * Told how far VideoCreator's render has got, and given the finished file.
 */
public interface VideoProgressListener {
    void onProgress(float progress);

    void onComplete(File file);
}
