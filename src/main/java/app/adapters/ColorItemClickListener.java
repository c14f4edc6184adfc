/*
 * Click handler for one color card: it keeps the adapter and the row position fixed at bind time
 * and reports that position to the adapter's listener.
 */
package app.adapters;

import android.view.View;

public class ColorItemClickListener implements View.OnClickListener {
    private final ColorListAdapter adapter;
    private final int position;

    public ColorItemClickListener(ColorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            this.adapter.listener.onColorSelected(this.position);
        } catch (ClassCastException e) {
        }
    }
}
