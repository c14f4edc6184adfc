package app.adapters;

import android.view.View;

import app.fragment.CategoryFragment;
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
        // The selection is stored before the refresh so the rebind sees the new selectedIndex.
        adapter.selectedView = view;
        adapter.selectedIndex = position;
        if (VideoMakerApplication.objectList == null || VideoMakerApplication.objectList.size() <= 0) {
            adapter.a_4.a();
        } else {
            adapter.a_4.a();
        }

        ((CategoryFragment.OnCategoryClickListener) adapter.listener).onCategoryClick(adapter.selectedView, adapter.selectedIndex);

    }
}
