package media.app.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's folders and files, all on external storage. The app folder holds the finished videos,
 * the temp files, the cropped images, the unzipped templates and the template downloads; sticker
 * packs have their own folder beside it (getFolderPath). Also lists assets and builds the Retrofit
 * services.
 */
public class StorageUtils {
    public static final String APP_FOLDER = "MagicalVideoMaker";

    // Finished videos; My Creations lists this folder
    public static String creationsDirectory;
    // Videos rendered before their music is mixed in, and asset music copied for FFmpeg
    public static String tempDirectory;

    static {
        prepareStorage();
    }

    /**
     * Sets the creations and temp paths (no trailing separator) and creates both folders.
     */
    public static void prepareStorage() {
        creationsDirectory = folder("MyCreations");
        tempDirectory = folder(".temp");
    }

    // Creates the folder under the app folder if needed and returns its path
    private static String folder(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_FOLDER), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Deletes what the folder holds, sub-folders included, and keeps the folder.
     */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /**
     * Folder of the cropped images ("image" + suffix + ".png"), ending with a separator.
     */
    public static String getImageDirectory(Context context) {
        return folder(".images") + File.separator;
    }

    public static String getUniqueSuffix() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Folder the effect templates are unzipped into, one sub-folder each, ending with a separator.
     */
    public static String getAppDirectory(Context context) {
        return folder(".templates") + File.separator;
    }

    /**
     * Folder the template zips are downloaded to before they are unzipped, ending with a separator.
     */
    public static String getDownloadDirectory(Context context) {
        return folder(".downloads") + File.separator;
    }

    public static String readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Unpacks every entry of the zip under destDir, creating the folders it needs.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        String base = new File(destDir).getCanonicalPath();
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(zip, out);
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Path of the named folder on external storage (the sticker packs), without a trailing
     * separator.
     */
    public static String getFolderPath(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath();
    }

    /**
     * Creates the folder if needed and the empty file in it.
     */
    public static File createFile(Context context, String folderName, String fileName) throws IOException {
        File dir = new File(getFolderPath(folderName));
        dir.mkdirs();
        File file = new File(dir, fileName);
        file.createNewFile();
        return file;
    }

    /**
     * A Retrofit service reading JSON with Gson; baseUrl must end with "/".
     */
    public static <S> S createService(Class<S> service, String baseUrl) {
        // Callbacks run on the main thread, as Retrofit does on Android.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        return retrofit.create(service);
    }

    /**
     * Names of the files in an assets folder; none if it cannot be read.
     */
    public static String[] listAssets(String folder, Context context) {
        try {
            return context.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }
}
