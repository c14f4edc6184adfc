/*
 * Asks for confirmation before deleting a saved video. On YES it deletes the file and broadcasts a
 * media-scan request so the media library can drop it. It then removes the path from
 * VideoAdapter.paths and tells the RecyclerView which rows shifted. On NO the dialog is cancelled
 * and nothing changes.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public class VideoDeleteClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoDeleteClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Confirmation dialog: YES deletes the video and its list item, NO cancels
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);
        alertDialogBuilder.setMessage("Are you sure you want delete this?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Runs when YES is tapped, so position must still index paths at that moment.
                adapter.currentFile = new File(adapter.paths.get(position));
                // The boolean result is not checked, so the row is removed from the list even if
                // the file remains.
                adapter.currentFile.delete();
                // From KitKat a scan of this single file is requested; older releases broadcast a
                // mount of the whole external storage instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(adapter.currentFile));
                    adapter.context.sendBroadcast(intent);
                } else {
                    adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // The path was read above, before this removal, since afterwards the same index
                // points at the next video.
                adapter.paths.remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds rows from position onward so their listeners capture new positions.
                // Example: deleting row 1 of 5 leaves 4 paths, and the old rows 2 to 4 rebind as 1
                // to 3.
                adapter.notifyItemRangeChanged(position, adapter.paths.size());
                dialog.dismiss();
            }
        };
        alertDialogBuilder.setPositiveButton("YES", yesListener);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        };
        alertDialogBuilder.setNegativeButton("NO", noListener);
        alertDialogBuilder.show();
    }
}
