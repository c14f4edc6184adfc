package nl.bravobit.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The FFmpeg stand-in runs the system's ffmpeg and reports on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class FFmpegTest {
    static class Recorder extends ExecuteBinaryResponseHandler {
        final StringBuilder events = new StringBuilder();
        int progressLines;

        @Override public void onStart() { events.append("start "); }
        @Override public void onProgress(String message) { progressLines++; }
        @Override public void onSuccess(String message) { events.append("success "); }
        @Override public void onFailure(String message) { events.append("failure "); }
        @Override public void onFinish() { events.append("finish"); }
    }

    private Recorder run(String... cmd) throws InterruptedException {
        FFmpeg ffmpeg = FFmpeg.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(ffmpeg.isSupported());
        Recorder recorder = new Recorder();
        ffmpeg.execute(cmd, recorder);
        for (int i = 0; i < 1500 && !recorder.events.toString().endsWith("finish"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return recorder;
    }

    @Test
    public void makesAVideoThenReportsSuccess() throws Exception {
        File out = new File(Files.createTempDirectory("ffmpeg").toFile(), "test.mp4");
        Recorder recorder = run("-f", "lavfi", "-i", "color=c=red:s=64x64:d=1", "-pix_fmt", "yuv420p", out.getPath());
        assertEquals("start success finish", recorder.events.toString());
        assertTrue(recorder.progressLines > 0);
        assertTrue(out.length() > 0);
    }

    @Test
    public void missingInputReportsFailure() throws Exception {
        Recorder recorder = run("-i", "/nonexistent/input.mp4", "/tmp/never-written.mp4");
        assertEquals("start failure finish", recorder.events.toString());
    }
}
