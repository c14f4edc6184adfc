package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.d.b;
import com.facebook.drawee.d.d;
import com.facebook.drawee.j.e;

/**
 * Drawee view whose aspect ratio is set again from every image it loads.
 */
public class WrapContentDraweeView extends e {

    // Adjusts the view's aspect ratio to the loaded image's size.
    public final com.facebook.drawee.d.e aspectRatioListener = new d() {
        @Override
        public void a(String id, Object imageInfo) {
            j.f.d.i.d info = (j.f.d.i.d) imageInfo;
            // A null info leaves the previous ratio in place.
            if (info != null) {
                // Width is cast to float before dividing, so 1920 by 1080 gives about 1.78 instead
                // of 1. A zero height gives Infinity or NaN rather than an exception.
                WrapContentDraweeView.this.setAspectRatio((float) info.getWidth() / info.getHeight());
            }
        }

        @Override
        public void b(String id, Object imageInfo, Animatable anim) {
            j.f.d.i.d info = (j.f.d.i.d) imageInfo;
            if (info != null) {
                WrapContentDraweeView.this.setAspectRatio((float) info.getWidth() / info.getHeight());
            }
        }
    };

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void c(Uri uri, Object callerContext) {
        com.facebook.drawee.b.a.c builder = (com.facebook.drawee.b.a.c) getControllerBuilder();

        // Every controller built here carries the listener, so the ratio follows each new image.
        builder.h = this.aspectRatioListener;
        builder.c = callerContext;
        b uriBuilder = builder.a(uri);
        uriBuilder.m = getController();
        setController(uriBuilder.build());
    }
}
