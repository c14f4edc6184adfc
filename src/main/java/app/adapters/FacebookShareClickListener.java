/*
 * Shares one saved video from the VideoAdapter list straight to a social app. It tries a first
 * package, then a lighter fallback package, and shows a toast if neither is installed. Each click
 * first writes the row's File and share URI into the adapter's shared currentFile and shareUri
 * fields. It then builds an ACTION_SEND intent pinned to whichever package is installed.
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

public class FacebookShareClickListener implements View.OnClickListener {
    /**
     * Supplies the path list and the context, and holds the shared currentFile and shareUri fields
     * that this listener overwrites on each click.
     */
    public final VideoAdapter adapter;
    /**
     * Row index captured when VideoAdapter bound the row; it must still index adapter.paths when
     * the click arrives.
     */
    public final int position;

    public FacebookShareClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.currentFile = new File(adapter.paths.get(position));
        // From API 23 a FileProvider content URI is used, whose authority is this app's package
        // name plus ".provider" and must match a declared provider; older releases get a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adapter.shareUri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", adapter.currentFile);
        } else {
            adapter.shareUri = Uri.fromFile(adapter.currentFile);
        }
        // The URI is built before this check, so it is computed even when neither package is
        // present.
        if (VideoAdapter.isPackageInstalled(adapter, adapter.context, "com.facebook.katana")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets startActivity run from adapter.context even when that context is not
            // an Activity.
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("video/mp4");
            // setPackage sends the intent straight to that app, so no chooser appears.
            share.setPackage("com.facebook.katana");
            share.putExtra(Intent.EXTRA_TEXT, adapter.context.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, adapter.shareUri);
            adapter.context.startActivity(share);
        } else if (VideoAdapter.isPackageInstalled(adapter, adapter.context, "com.facebook.lite")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("video/mp4");
            share.setPackage("com.facebook.lite");
            share.putExtra(Intent.EXTRA_TEXT, adapter.context.getString(R.string.app_name) + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, adapter.shareUri);
            adapter.context.startActivity(share);
        } else {
            Toast.makeText(adapter.context, "Facebook app is not installed",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
