package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The grid cell's "Install" label: a plain TextView used as an XML tag.
 */
public class VTextViewMedium extends TextView {
    public VTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
