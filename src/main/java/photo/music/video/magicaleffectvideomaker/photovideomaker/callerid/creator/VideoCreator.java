package photo.music.video.magicaleffectvideomaker.photovideomaker.callerid.creator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.video.VideoProgressListener;
import media.app.storage.StorageUtils;
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

/**
 * Renders the image container (the photo, the visualizer and the Lottie effect layer it holds) frame
 * by frame at 30 frames a second, advancing the effect each frame, and encodes the frames to an mp4
 * with FFmpeg. Frames are drawn on the main thread and written as JPEG files on a worker thread, one
 * at a time, into a temp folder that is deleted after encoding.
 */
public class VideoCreator {
    public static final int FRAME_RATE = 30;

    public VideoProgressListener callback;

    public Context context;
    public ConstraintLayout imageContainer;
    public LottieAnimationView animationView;
    public int frames;

    public Handler handler = new Handler(Looper.getMainLooper());
    public ExecutorService worker = Executors.newSingleThreadExecutor();
    public File frameDir;
    public Bitmap bitmap;
    public Canvas canvas;

    public VideoCreator(Context context, ConstraintLayout imageContainer, LottieAnimationView animationView, int frames) {
        this.context = context;
        this.imageContainer = imageContainer;
        this.animationView = animationView;
        this.frames = frames;
    }

    /**
     * Starts the render; must be called on the main thread. Progress goes from 0 to frames*100/900
     * (the 15 s caller doubles it), then onComplete(out) comes on the main thread once FFmpeg ends.
     */
    public void createVideo(final File out) {
        frameDir = new File(StorageUtils.tempDirectory, "frames_" + System.currentTimeMillis());
        frameDir.mkdirs();
        // x264 with yuv420p needs even dimensions, so an odd last row or column is left out
        bitmap = Bitmap.createBitmap(imageContainer.getWidth() / 2 * 2, imageContainer.getHeight() / 2 * 2, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        // The effect is stepped by hand, so its own playback stops
        animationView.pauseAnimation();
        drawFrame(0, out);
    }

    public void drawFrame(final int index, final File out) {
        long duration = animationView.getDuration();
        if (duration > 0) {
            // The effect loops: frame index is at index/30 s into the render
            animationView.setProgress((index * 1000L / FRAME_RATE) % duration / (float) duration);
        }
        // Each frame starts black, so nothing of the previous one shows through
        canvas.drawColor(Color.BLACK);
        imageContainer.draw(canvas);
        callback.onProgress((index + 1) * 100f / 900);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                writeFrame(new File(frameDir, String.format("frame_%04d.jpg", index)));
                if (index + 1 < frames) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            drawFrame(index + 1, out);
                        }
                    });
                } else {
                    worker.shutdown();
                    encode(out);
                }
            }
        });
    }

    public void writeFrame(File file) {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            Log.e("VideoCreator", "writeFrame: " + file, e);
        }
    }

    /**
     * onComplete follows whether FFmpeg succeeded or not: on failure out is missing, and the caller's
     * next step (the music mix or the share screen) meets that.
     */
    public void encode(final File out) {
        String[] cmd = {"-y", "-framerate", String.valueOf(FRAME_RATE), "-i", new File(frameDir, "frame_%04d.jpg").getAbsolutePath(),
                "-c:v", "libx264", "-pix_fmt", "yuv420p", out.getAbsolutePath()};
        FFmpeg.getInstance(context).execute(cmd, new ExecuteBinaryResponseHandler() {
            @Override
            public void onFailure(String message) {
                Log.e("VideoCreator", "encode: " + message);
            }

            @Override
            public void onFinish() {
                StorageUtils.clearDirectory(frameDir);
                frameDir.delete();
                callback.onComplete(out);
            }
        });
    }
}
