package media.app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A downloaded template zip is unpacked where the photo screen reads it; temp files are cleared. */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {
    @Test
    public void templateZipIsUnzippedAndTempFolderCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String zipPath = StorageUtils.getDownloadDirectory(context) + "Hearts";
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath));
        zip.putNextEntry(new ZipEntry("images/"));
        zip.putNextEntry(new ZipEntry("images/img_0.png"));
        zip.write(new byte[]{1, 2, 3});
        zip.putNextEntry(new ZipEntry("system_log.json"));
        zip.write("{\"images\":[]}".getBytes("UTF-8"));
        zip.close();

        // As VideoPlayActivity unzips and SelectPhotoActivity reads the template
        StorageUtils.unzip(zipPath, StorageUtils.getAppDirectory(context) + "Hearts" + File.separator);
        File template = new File(StorageUtils.getAppDirectory(context) + "Hearts");
        assertEquals("{\"images\":[]}", StorageUtils.readFile(new File(template, "system_log.json").getAbsolutePath()));
        assertEquals(3, new File(template, "images/img_0.png").length());

        StorageUtils.prepareStorage();
        File temp = new File(StorageUtils.tempDirectory);
        assertTrue(new File(temp, "music.mp3").createNewFile());
        assertTrue(new File(temp, "sub").mkdir());
        assertTrue(new File(temp, "sub/video.mp4").createNewFile());
        StorageUtils.clearDirectory(temp);
        assertTrue(temp.isDirectory());
        assertEquals(0, temp.list().length);
    }
}
