/*
 * Click handler that forwards a tap to MainCategoryActivity.onBackPressed, so the view behaves the
 * same as the system back key.
 */
package app.listeners2;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.musical.MainCategoryActivity;

public class MainCategoryBackClickListener implements View.OnClickListener {
    public final MainCategoryActivity activity;

    public MainCategoryBackClickListener(MainCategoryActivity mainCategoryActivity) {
        this.activity = mainCategoryActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
