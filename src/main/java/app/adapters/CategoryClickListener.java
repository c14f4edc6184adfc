/*
 * Handles a tap on a category row. It records the row as the adapter's selection and rebinds every
 * row so the selected icon moves. It then reports the view and position to the adapter's listener,
 * which has to be set before the first tap because it is called without a check.
 */
package app.adapters;

import android.view.View;

import photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils.VideoMakerApplication;

public class CategoryClickListener implements View.OnClickListener {
    public final int position;
    public final CategoryAdapter adapter;

    public CategoryClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedView = view;
        adapter.selectedIndex = position;
        if (VideoMakerApplication.objectList == null || VideoMakerApplication.objectList.size() <= 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.listener.onItemClick(adapter.selectedView, adapter.selectedIndex);

    }
}
