// Stand-in for the bravobit FFmpeg wrapper (nl.bravobit.ffmpeg): a running ffmpeg command.
package nl.bravobit.ffmpeg;

public interface FFtask {
    boolean isProcessCompleted();
}
