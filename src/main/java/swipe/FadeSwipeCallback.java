package swipe;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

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

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Alpha must be restored here because onChildDraw fades it during swipe and item views are
        // recycled.
        super.clearView(recyclerView, viewHolder);

        /* reset the alpha on deselection*/
        viewHolder.itemView.setAlpha(1f);

        if (viewHolder instanceof SwipeStateCallback) {
            ((SwipeStateCallback) viewHolder).onPrepare();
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
