/*
 * Click handler that sends a tap on its view to AudioListActivity.onBackPressed, so the button
 * does exactly what the back key does in that activity.
 */
package app.listeners2;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.AudioListActivity;

public class AudioListBackClickListener implements View.OnClickListener {
    public final AudioListActivity activity;

    public AudioListBackClickListener(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
