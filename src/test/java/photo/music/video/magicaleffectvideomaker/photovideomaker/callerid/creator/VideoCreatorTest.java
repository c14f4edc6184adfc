package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.video.VideoProgressListener;

/** A 15 s render of a small container with an effect ends in an mp4 of 450 frames at 30 fps. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class VideoCreatorTest {
    File done;
    float lastProgress;

    static String probe(String... args) throws Exception {
        Process process = new ProcessBuilder(args).start();
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
    }

    @Test
    public void rendersTheContainerAndItsMovingEffectToAnMp4() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConstraintLayout container = new ConstraintLayout(context);
        LottieAnimationView animationView = new LottieAnimationView(context);
        animationView.setComposition(LottieCompositionFactory.fromAssetSync(context, "effects/bubbles.json").getValue());
        container.addView(animationView, new ConstraintLayout.LayoutParams(64, 64));
        // odd sizes: the frames are cut to even ones for x264
        container.measure(View.MeasureSpec.makeMeasureSpec(65, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(49, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 65, 49);

        VideoCreator creator = new VideoCreator(context, container, animationView, 450);
        creator.callback = new VideoProgressListener() {
            @Override public void onProgress(float progress) { lastProgress = progress; }
            @Override public void onComplete(File file) { done = file; }
        };
        File out = new File(Files.createTempDirectory("render").toFile(), "out.mp4");
        creator.createVideo(out);
        for (int i = 0; i < 60000 && done == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(1);
        }

        assertEquals(out, done);
        assertEquals(50f, lastProgress, 0.01f);
        assertFalse(creator.frameDir.exists());
        assertEquals("64,48,30/1,450", probe("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=width,height,r_frame_rate,nb_read_frames", "-of", "csv=p=0", out.getPath()));
        // the effect was stepped frame by frame: the frames' mean brightness changes along the video
        String[] means = probe("ffprobe", "-v", "error", "-f", "lavfi", "movie=" + out.getPath() + ",signalstats",
                "-show_entries", "frame_tags=lavfi.signalstats.YAVG", "-of", "csv=p=0").split("\n");
        assertEquals(450, means.length);
        assertTrue(Arrays.stream(means).distinct().count() > 10);
    }
}
