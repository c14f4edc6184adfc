/*
 * Shares one saved video straight to a single messaging app's package, or shows a toast when that
 * package is missing. It first stores the row's File and share URI in VideoAdapter's shared
 * currentFile and shareUri fields. It then builds an ACTION_SEND intent with a video/mp4 type, a
 * promotional text whose store link is built from this app's package name, and the URI as the
 * stream.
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

public class WhatsappShareClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public WhatsappShareClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.currentFile = new File(adapter.paths.get(position));
        // FileProvider content URI from API 23 under this package's ".provider" authority; plain
        // file URI before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adapter.shareUri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", adapter.currentFile);
        } else {
            adapter.shareUri = Uri.fromFile(adapter.currentFile);
        }
        if (VideoAdapter.isPackageInstalled(adapter, adapter.context, "com.whatsapp")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/mp4");
            share.putExtra(Intent.EXTRA_TEXT, adapter.context.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, adapter.shareUri);
            // setPackage delivers the intent to that app alone, so no chooser appears.
            share.setPackage("com.whatsapp");
            adapter.context.startActivity(share);
        } else {
            Toast.makeText(adapter.context, "Whatsapp app is not installed",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
