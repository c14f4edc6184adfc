/*
 * Passes a long-pressed photo holder to the adapter's listener through onItemSelected.
 */
package app.adapters;

import android.view.View;

public class PhotoLongClickListener implements View.OnLongClickListener{
	public final PhotoSelectionAdapter.PhotoViewHolder holder;
	public final PhotoSelectionAdapter adapter;
	
	public PhotoLongClickListener(PhotoSelectionAdapter adapter,PhotoSelectionAdapter.PhotoViewHolder holder){this.adapter = adapter;this.holder = holder;}
	
	@Override
	public boolean onLongClick(View v) {
		this.adapter.listener.onItemSelected(this.holder);
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
