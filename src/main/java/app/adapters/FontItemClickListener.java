/*
 * Click handler for one font row: it keeps the adapter and the row position fixed at bind time and
 * reports that position to the adapter's listener.
 */
package app.adapters;

import android.view.View;

public class FontItemClickListener implements View.OnClickListener {
    private final FontListAdapter adapter;
    private final int position;

    public FontItemClickListener(FontListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            this.adapter.listener.onFontSelected(this.position);
        } catch (ClassCastException e) {
        }
    }
}
