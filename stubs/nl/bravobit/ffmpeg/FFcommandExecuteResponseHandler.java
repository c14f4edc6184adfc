// Stand-in for the bravobit FFmpeg wrapper (nl.bravobit.ffmpeg): what FFmpeg.execute reports to, on
// the main thread: onStart, onProgress for each output line, onSuccess or onFailure with the whole
// output, then onFinish.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
