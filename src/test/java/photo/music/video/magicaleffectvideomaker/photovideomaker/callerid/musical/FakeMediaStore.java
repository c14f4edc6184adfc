/*
 * Serves image rows to the code under test through a content provider registered for the "media"
 * authority. serve keeps the columns and rows in static fields and registers the provider, and
 * every later query builds a new cursor from those fields. The uri, projection, selection and
 * order are ignored, so rows stay the same until the next serve.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/** The device's MediaStore in tests: every query of "media" answers the given columns and rows. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static so the instance that Robolectric creates sees what serve stored; it keeps its value
     * across tests.
     */
    static String[] columns;
    static Object[][] rows;

    static void serve(String[] columns, Object[]... rows) {
        FakeMediaStore.columns = columns;
        FakeMediaStore.rows = rows;
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Uses the stored columns, not the projection, so each row must list its values in this
        // column order.
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            // MatrixCursor.addRow throws if a row's length differs from the column count.
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
