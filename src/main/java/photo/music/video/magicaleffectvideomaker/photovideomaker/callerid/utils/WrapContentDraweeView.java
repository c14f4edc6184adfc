/*
 * Image view that reshapes itself to the picture it shows. setImageURI builds a new drawee
 * controller that carries aspectRatioListener. When the pipeline reports an image's size, the
 * listener sets the view's aspect ratio to width over height. An intermediate image sets a
 * provisional ratio, and the final image overwrites it.
 */
package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class WrapContentDraweeView extends SimpleDraweeView {

    // Adjusts the view's aspect ratio to the loaded image's size.
    public final ControllerListener aspectRatioListener = new BaseControllerListener() {
        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            ImageInfo info = (ImageInfo) imageInfo;
            if (info != null) {
                // Float division: an 800 by 400 image gives 2.0, and a height of 0 gives Infinity
                // instead of throwing.
                WrapContentDraweeView.this.setAspectRatio((float) info.getWidth() / info.getHeight());
            }
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            ImageInfo info = (ImageInfo) imageInfo;
            if (info != null) {
                WrapContentDraweeView.this.setAspectRatio((float) info.getWidth() / info.getHeight());
            }
        }
    };

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // The cast assumes the view's builder is the pipeline builder; any other builder type
        // throws ClassCastException here.
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) getControllerBuilder();

        builder.setControllerListener(this.aspectRatioListener);
        builder.setCallerContext(callerContext);
        AbstractDraweeControllerBuilder uriBuilder = builder.setUri(uri);
        // Passing the current controller lets the builder reuse it instead of making a fresh one
        // for each URI.
        uriBuilder.setOldController(getController());
        setController(uriBuilder.build());
    }
}
