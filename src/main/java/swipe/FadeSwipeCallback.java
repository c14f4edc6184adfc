package swipe;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.adapters.PhotoSelectionAdapter;

/*
 *  faded swipe with swipe action
 */
public class FadeSwipeCallback extends ItemTouchHelper.Callback {

    @NonNull
    public final ItemMarker marker;

    public FadeSwipeCallback(PhotoSelectionAdapter adapter) {
        marker = adapter;
    }

    /**
     * Photos are dragged in any direction to reorder them; the strip has no swipe action.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * Swaps the two photos in the adapter's list (the caller's list, which it keeps by reference).
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        PhotoSelectionAdapter adapter = (PhotoSelectionAdapter) marker;
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(adapter.photos, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // No swipe direction is enabled, so this is never called.
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Alpha must be restored here because onChildDraw fades it during swipe and item views are
        // recycled.
        super.clearView(recyclerView, viewHolder);

        /* reset the alpha on deselection*/
        viewHolder.itemView.setAlpha(1f);

        if (viewHolder instanceof SwipeStateCallback) {
            ((SwipeStateCallback) viewHolder).onItemClear();
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

         if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float width = viewHolder.itemView.getWidth();
            // Alpha falls linearly with distance. A dX of 300 on a 600-wide item gives 0.5, and a
            // full-width swipe gives 0.
            float alpha = 1.0f - Math.abs(dX) / width;
            viewHolder.itemView.setAlpha(alpha);
            // Translation is set here because super is not called during swipes.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags and other states keep the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }
    }

}
