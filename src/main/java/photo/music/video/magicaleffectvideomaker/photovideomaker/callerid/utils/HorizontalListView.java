/*
 * Keeps one child per adapter position in a single row and scrolls by changing the view's own
 * scroll offset, leaving the children where they were laid out. Adapter changes only set
 * dataChanged and request a layout. onLayout rebuilds the children when that flag is set, places
 * them edge to edge from x 0, and records their total width, which the drag handler uses as its
 * limit.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right, one child per adapter item, scrolled sideways by dragging. A tap
 * on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    // Set when the items must be made again from the adapter at the next layout
    private boolean dataChanged;
    /**
     * Total width of all children from the last layout, zero before the first one; it caps how far
     * the row can scroll.
     */
    private int contentWidth;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };
    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report the drag or tap that
                // follows it.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Clamps the new offset to 0..contentWidth - width. With 500 of content in a
                // 300-wide view, 190 + 30 becomes 200. Content narrower than the view gives a
                // negative upper bound, so max keeps the offset at 0.
                scrollTo((int) Math.max(0, Math.min(getScrollX() + distanceX, contentWidth - getWidth())), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Turns the view coordinate into the children's content coordinate: a tap at 50
                // with scrollX 200 is tested at x 250.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index serves as the adapter position, which holds because
                        // onLayout adds children in adapter order and skips none.
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Forces a rebuild and returns to the start, since the old offset may lie past the end of
        // the new content.
        dataChanged = true;
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            dataChanged = false;
            // The InLayout variants change the children without requesting another layout from
            // inside this one. getView is given no view to reuse, so each rebuild makes every item
            // anew.
            removeAllViewsInLayout();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getLayoutParams().width;
            // A positive fixed width is measured exactly. WRAP_CONTENT, MATCH_PARENT or 0 leave
            // the width unspecified for the item to choose, while the height is always the view's
            // full height.
            child.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), bottom - top);
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }

    // The items take no touches of their own: every touch scrolls the list or taps an item
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
