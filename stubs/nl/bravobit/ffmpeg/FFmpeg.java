// Stand-in for the bravobit FFmpeg wrapper (nl.bravobit.ffmpeg), which the registry does not serve:
// runs the system's ffmpeg (found on PATH) with the caller's arguments in a process on a worker
// thread, and reports its output lines, its result by exit code and its end to the handler on the
// main thread.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FFmpeg {
    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Boolean supported;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Whether ffmpeg can be run here: "ffmpeg -version" starts and exits with 0. */
    public synchronized boolean isSupported() {
        if (supported == null) {
            try {
                Process process = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
                process.getInputStream().readAllBytes();
                supported = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                supported = false;
            }
        }
        return supported;
    }

    public void execute(String[] cmd, FFcommandExecuteResponseHandler handler) {
        mainHandler.post(handler::onStart);
        new Thread(() -> run(cmd, handler), "ffmpeg").start();
    }

    private void run(String[] cmd, FFcommandExecuteResponseHandler handler) {
        String[] command = new String[cmd.length + 1];
        command[0] = "ffmpeg";
        System.arraycopy(cmd, 0, command, 1, cmd.length);
        StringBuilder output = new StringBuilder();
        int exitCode;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // No answers on stdin: ffmpeg reads end of input where it would ask a question.
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    final String progress = line;
                    mainHandler.post(() -> handler.onProgress(progress));
                }
            }
            exitCode = process.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e).append('\n');
            exitCode = -1;
        }
        final String result = output.toString();
        final boolean success = exitCode == 0;
        mainHandler.post(() -> {
            if (success) {
                handler.onSuccess(result);
            } else {
                handler.onFailure(result);
            }
            handler.onFinish();
        });
    }
}
