package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTextViewTest {

    @Test
    public void shadowAndBorderPassesLeaveTheTextAsItWas() {
        CustomTextView text = new CustomTextView(RuntimeEnvironment.getApplication(), null);
        text.setText("Hello");
        text.setTextColor(Color.RED);
        text.addShadow(6, 2, 2, Color.BLACK);
        text.setBorder(1.5f, Color.BLUE);
        text.measure(0, 0);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());

        text.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));

        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(Paint.Style.FILL, text.getPaint().getStyle());
        assertEquals(0f, text.getShadowRadius(), 0f);
        assertEquals(1, text.shadows.size());
    }
}
