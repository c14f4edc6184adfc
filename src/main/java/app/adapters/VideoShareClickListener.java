/*
 * Offers one saved video through the system share chooser after checking that its file still
 * exists; a missing file gives a toast instead. The URI is kept in a local variable, so unlike the
 * direct-share listeners it leaves adapter.shareUri untouched. It still overwrites
 * adapter.currentFile.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class VideoShareClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public VideoShareClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        adapter.currentFile = new File(adapter.paths.get(position));
        // Checked first so that a path whose file has been removed gets a toast rather than a
        // share.
        if (adapter.currentFile.exists()) {
            Log.e("Share Video FIle", "Exists");
            Uri shareUri;
            // API 23 and later use a FileProvider URI under this package's ".provider" authority;
            // older releases use a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shareUri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", adapter.currentFile);
            } else {
                shareUri = Uri.fromFile(adapter.currentFile);
            }
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, adapter.context.getString(R.string.app_name) + " Create By Example Studio :  https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
            // createChooser lets the user pick any app that accepts video/mp4.
            adapter.context.startActivity(Intent.createChooser(shareIntent, "Share video using"));
        } else {
            Toast.makeText(adapter.context, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
        }
    }
}
