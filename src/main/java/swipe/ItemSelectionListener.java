/*
 * Callback that receives the view holder of the selected RecyclerView item.
 */
package swipe;

import androidx.recyclerview.widget.RecyclerView;

/*
 *  item selection listner
 */
public interface ItemSelectionListener {
    void onItemSelected(RecyclerView.ViewHolder viewHolder);
}
