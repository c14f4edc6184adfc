/*
 * Forwards a click on any view to the activity's addTextLayout through performClick, so both views
 * run the same click handling.
 */
package app.listeners;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.activity.EnterTextActivity;

public class EnterTextClickForwarder implements View.OnClickListener {
    public final EnterTextActivity activity;

    public EnterTextClickForwarder(EnterTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addTextLayout.performClick();
    }
}
