/*
 * Asks the user to confirm a sticker pack download when the download button is tapped. Choosing
 * Download passes the stored URL segments to DownloadConfirmListener, which starts the request,
 * and Cancel only closes the dialog.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.R;

/**
 * Asks before downloading a pack. urlSegments holds the pack URL split on "/", and its last item is
 * the zip file name.
 */
public class DownloadClickListener implements View.OnClickListener {

    public final StickerTabListener tabListener;
    public final String[] urlSegments;

    public DownloadClickListener(StickerTabListener tabListener, String[] urlSegments) {
        this.tabListener=tabListener;
        this.urlSegments=urlSegments;
    }

    @Override
    public void onClick(View v) {
        // tabListener supplies the activity for this dialog and, through DownloadConfirmListener,
        // for the download that follows.
        AlertDialog.Builder builder = new AlertDialog.Builder(tabListener.activity, R.style.CustomDialogTheme);
        builder.setMessage("Do you want to download this sticker pack?");
        // The confirm listener keeps a reference to this object, so it reads the same urlSegments
        // array.
        builder.setPositiveButton("Download", new DownloadConfirmListener(this));
        DialogInterface.OnClickListener clicklistener_no = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton("Cancel", clicklistener_no);
        builder.show();
    }
}
