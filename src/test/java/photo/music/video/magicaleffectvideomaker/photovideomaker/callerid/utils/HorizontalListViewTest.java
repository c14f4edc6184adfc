package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 40, 0));
    }

    @Test
    public void itemsSitInARowScrollAndReportTaps() {
        Context context = RuntimeEnvironment.getApplication();
        HorizontalListView list = new HorizontalListView(context, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, 0, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(100, 80));
                return item;
            }
        };
        List<Integer> taps = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
        list.setAdapter(adapter);
        list.layout(0, 0, 150, 80);
        assertEquals(3, list.getChildCount());
        assertEquals(200, list.getChildAt(2).getLeft());

        touch(list, MotionEvent.ACTION_DOWN, 120);
        touch(list, MotionEvent.ACTION_UP, 120);
        // a drag far to the left stops at the end of the row: 300 wide in a 150 view
        touch(list, MotionEvent.ACTION_DOWN, 140);
        touch(list, MotionEvent.ACTION_MOVE, 0);
        touch(list, MotionEvent.ACTION_MOVE, -400);
        touch(list, MotionEvent.ACTION_UP, -400);
        assertEquals(150, list.getScrollX());
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_UP, 10);
        assertEquals(Arrays.asList(1, 1), taps);

        adapter.add("d");
        list.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 150, 80);
        assertEquals(4, list.getChildCount());
    }
}
