package com.coolerfall.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The download manager stand-in downloads over HTTP and reports to the callback on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final byte[] payload = new byte[100_000];
    private HttpServer server;
    private DownloadManager manager;
    private String base;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < payload.length; i++) payload[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/effect.zip");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? payload.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(payload);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        manager = new DownloadManager.Builder().context(RuntimeEnvironment.getApplication())
                .downloader(OkHttpDownloader.create(new OkHttpClient())).threadPoolSize(2).build();
    }

    @After
    public void stopServer() {
        manager.release();
        server.stop(0);
    }

    private String download(String url, File file) throws InterruptedException {
        StringBuilder events = new StringBuilder();
        manager.add(new DownloadRequest.Builder().url(url).retryTime(1).retryInterval(10, TimeUnit.MILLISECONDS)
                .priority(Priority.HIGH).destinationFilePath(file.getPath())
                .downloadCallback(new DownloadCallback() {
                    @Override public void onStart(int id, long totalBytes) { events.append("start:" + totalBytes + " "); }
                    @Override public void onRetry(int id) { events.append("retry "); }
                    @Override public void onSuccess(int id, String path) { events.append("success:" + path); }
                    @Override public void onFailure(int id, int status, String msg) { events.append("failure:" + status); }
                }).build());
        for (int i = 0; i < 500 && !events.toString().matches(".*(success|failure).*"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return events.toString();
    }

    @Test
    public void downloadsTheBytesToTheFile() throws Exception {
        File file = new File(Files.createTempDirectory("dl").toFile(), "zips/effect.zip");
        assertEquals("start:100000 success:" + file.getPath(), download(base + "effect.zip", file));
        assertArrayEquals(payload, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void notFoundEndsInFailureAfterTheRetry() throws Exception {
        File file = new File(Files.createTempDirectory("dl").toFile(), "missing.zip");
        assertEquals("retry failure:404", download(base + "missing.zip", file));
    }
}
