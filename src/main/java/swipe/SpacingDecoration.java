/*
 * Gives every RecyclerView item the same inset, in pixels, on all four sides.
 */
package swipe;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*
 *  Decoration in views
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Neighbouring items each add the inset, so a spacing of 8 leaves 16 between items but 8
        // at the list edges.
        outRect.left=spacing;
        outRect.right=spacing;
        outRect.bottom=spacing;
        outRect.top=spacing;
    }
}
