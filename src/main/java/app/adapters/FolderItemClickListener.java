/*
 * Handles a tap on a folder row by querying the device's audio MediaStore for files whose path
 * lies under that folder. It keeps the matches that still exist on disk and hands them to a fresh
 * MusicFileAdapter on the music fragment's recycler. It then records the tapped row in
 * FolderAdapter.selectedPosition and rebinds all rows, so that only this row shows the overlay.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import app.ads.support.AudioFolder;
import app.fragment.MusicSelectionFragment;
import app.fragment.SelectionListenerAdapter;

public class FolderItemClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final FolderAdapter.FolderViewHolder holder;

    public FolderItemClickListener(FolderAdapter adapter, int position, FolderAdapter.FolderViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FolderAdapter.FolderCallback callback = adapter.callback;
        AudioFolder folder = adapter.folders.get(position);
        // Throws ClassCastException if the adapter was built with any other kind of
        // FolderCallback.
        SelectionListenerAdapter listener = (SelectionListenerAdapter) callback;
        // The fragment must be attached, since its activity supplies the ContentResolver for the
        // query.
        Context context = listener.fragment.getActivity();
        String folderPath = folder.path;
        ArrayList<String> audioPaths = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_data", "title", "album", "artist"};
        // The folder's path and a separator, so "/sdcard/Music/%" does not match
        // "/sdcard/Music2/a.mp3".
        String[] selectionArgs = {folderPath + "/%"};
        // Audio files under the selected folder
        Cursor cursor = context.getContentResolver().query(uri, projection, "_data like ? ", selectionArgs, null);
        // A null cursor leaves audioPaths empty, so the fragment still receives a new, empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // Entries whose file is gone from disk are skipped. The LIKE pattern also reaches
                // into subfolders, so "/sdcard/Music/%" keeps "/sdcard/Music/Old/a.mp3".
                if (new File(path).exists() && !folderPath.contains(path)) {
                    Log.i("HELPER", "getImagesFolder:path " + path);
                    audioPaths.add(path);
                }
            }
            // Closed only after the loop has read every row.
            cursor.close();
        }
        MusicSelectionFragment fragment = listener.fragment;
        // A new MusicFileAdapter replaces the previous one, so the list shows only this folder's
        // files. A folder with no matches gives an empty list.
        fragment.musicFileAdapter = fragment.new MusicFileAdapter(audioPaths, fragment.getActivity());
        fragment.musicFileRecycler.setAdapter(fragment.musicFileAdapter);

        // The overlay is shown at once on the tapped holder; notifyDataSetChanged then rebinds
        // every row so the previously selected one hides its overlay.
        adapter.selectedPosition = position;
        holder.overlayImage.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();

    }

}
