// Stand-in for the coolerfall android-http-download-manager (com.coolerfall.download), which the
// registry does not serve: downloads each request's URL to its file over HTTP with OkHttp on a pool
// of worker threads (higher priority first), retrying a failed attempt retryTime times, and reports
// start, progress, retry, success and failure to the request's callback on the main thread. A
// cancelled request stops and ends in onFailure with the message "canceled"; statusCode is the HTTP
// status, or 0 when no response came.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {
    private final OkHttpDownloader downloader;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();

    private DownloadManager(Builder builder) {
        downloader = builder.downloader;
        executor = new ThreadPoolExecutor(builder.threadPoolSize, builder.threadPoolSize, 10, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and answers its download id. */
    public int add(DownloadRequest request) {
        int id = lastId.incrementAndGet();
        request.downloadId = id;
        requests.put(id, request);
        executor.execute(new Job(request));
        return id;
    }

    public void cancel(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null) {
            request.canceled = true;
        }
    }

    /** Cancels every request and stops the workers. */
    public void release() {
        for (DownloadRequest request : requests.values()) {
            request.canceled = true;
        }
        executor.shutdownNow();
    }

    private void download(DownloadRequest request) {
        final int id = request.downloadId;
        final DownloadCallback callback = request.callback;
        int status = 0;
        String error = null;
        for (int attempt = 0; attempt <= request.retryTime && !request.canceled; attempt++) {
            if (attempt > 0) {
                mainHandler.post(() -> callback.onRetry(id));
                try {
                    Thread.sleep(request.retryIntervalMillis);
                } catch (InterruptedException e) {
                    break;
                }
            }
            try (Response response = downloader.get(request.url)) {
                status = response.code();
                if (!response.isSuccessful()) {
                    error = "HTTP " + status + " " + response.message();
                    continue;
                }
                if (save(request, response.body())) {
                    requests.remove(id);
                    mainHandler.post(() -> callback.onSuccess(id, request.destinationFilePath));
                    return;
                }
            } catch (IOException e) {
                status = 0;
                error = e.toString();
            }
        }
        requests.remove(id);
        final int statusCode = status;
        final String message = request.canceled ? "canceled" : error;
        mainHandler.post(() -> callback.onFailure(id, statusCode, message));
    }

    /** Writes the body to the destination file; false when the request was cancelled meanwhile. */
    private boolean save(DownloadRequest request, ResponseBody body) throws IOException {
        final int id = request.downloadId;
        final DownloadCallback callback = request.callback;
        final long total = body.contentLength();
        mainHandler.post(() -> callback.onStart(id, total));
        File file = new File(request.destinationFilePath);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long written = 0;
        long lastReport = System.currentTimeMillis();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (request.canceled) {
                    break;
                }
                out.write(buffer, 0, n);
                written += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= request.progressIntervalMillis) {
                    lastReport = now;
                    final long soFar = written;
                    mainHandler.post(() -> callback.onProgress(id, soFar, total));
                }
            }
        }
        if (request.canceled) {
            file.delete();
            return false;
        }
        final long done = written;
        mainHandler.post(() -> callback.onProgress(id, done, total));
        return true;
    }

    private final class Job implements Runnable, Comparable<Job> {
        private final DownloadRequest request;

        Job(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            download(request);
        }

        /** Higher priority first, then the order they were added in. */
        @Override
        public int compareTo(Job other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Integer.compare(request.downloadId, other.request.downloadId);
        }
    }

    public static final class Builder {
        private OkHttpDownloader downloader;
        private int threadPoolSize = 3;

        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
