/*
 * On a click, marks its row as the adapter's checked row and rebinds every row; binding the
 * checked row sends the track back to the activity.
 */
package app.fragment;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final int position;
    public final MusicSelectFragment.MusicAdapter adapter;

    @Override
    public void onClick(View v) {

        adapter.checkedPosition = position;
        adapter.notifyDataSetChanged();

    }

    public ItemClickListener(MusicSelectFragment.MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
