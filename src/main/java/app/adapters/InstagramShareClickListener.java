/*
 * Shares one saved video from the VideoAdapter list straight to a single social app's package, or
 * shows a toast when that package is not installed. Like the other direct-share listeners, it
 * stores the row's File and share URI in the adapter's shared currentFile and shareUri fields.
 * Only then does it build the ACTION_SEND intent.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

public class InstagramShareClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public InstagramShareClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.currentFile = new File(adapter.paths.get(position));
        // API 23 and later get a FileProvider content URI under the authority package name plus
        // ".provider"; earlier releases get a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adapter.shareUri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", adapter.currentFile);
        } else {
            adapter.shareUri = Uri.fromFile(adapter.currentFile);
        }
        // Together with setPackage below, the intent goes only to that app, and no chooser is
        // shown.
        if (VideoAdapter.isPackageInstalled(adapter, adapter.context, "com.instagram.android")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");
            share.putExtra(Intent.EXTRA_TEXT, adapter.context.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, adapter.shareUri);
            share.setPackage("com.instagram.android");
            adapter.context.startActivity(share);
        } else {
            Toast.makeText(adapter.context, "Instagram app is not installed",
                    Toast.LENGTH_SHORT).show();

        }
    }
}
