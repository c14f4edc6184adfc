/*
 * Asks the user, in a dialog titled with the tapped item's name, whether to open that app in the
 * Google Play Store. On Yes it sends a view intent for the app's store page. The item is read from
 * the adapter's items at the captured position, once when the dialog is built and again when Yes
 * is pressed.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;
import common.text.builder.util.TextBuilder;

public class StoreClickListener implements View.OnClickListener {
    public final TradingGridAdapter adapter;
    public final int position;

    public StoreClickListener(TradingGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(this.adapter.activity, R.style.CustomDialogTheme).setTitle(this.adapter.items.get(this.position).name).setMessage(TextBuilder.startingWith("Do You Want to Open ").append(this.adapter.items.get(this.position).name).append(" App in Google Play Store ?").toString()).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String appPackage = StoreClickListener.this.adapter.items.get(position).packageName;
                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                // The store URL ends in the item's package name, and setPackage limits the intent
                // to the Play Store app rather than letting a browser take it.
                storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                storeIntent.setPackage("com.android.vending");
                // NO_HISTORY keeps the store screen out of the back stack once it is left, and
                // NEW_TASK with MULTIPLE_TASK starts it in a task of its own.
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                adapter.activity.startActivity(storeIntent);
                dialog.dismiss();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
