// Stand-in for the unserved library PRDownloader: only the members this app calls, written from its callers.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: fetched with HttpURLConnection on a background thread into a temporary file that
 * is renamed to the target when complete. Every listener is called on the main looper. Nothing
 * in this app pauses or cancels a download, so those two listeners are only kept.
 */
public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final PRDownloaderConfig config;
    private OnStartOrResumeListener onStartOrResume;
    private OnPauseListener onPause;
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;

    DownloadRequest(String url, String dirPath, String fileName, PRDownloaderConfig config) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.config = config;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResume = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPause = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancel = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgress = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(final OnDownloadListener listener) {
        // Ids here just count up from 1 for each request started in the process, so starting the
        // same url, directory and file name twice gives two different ids; PRDownloader derives
        // the id from the url, directory and file name, so such repeats share one id.
        int id = IDS.incrementAndGet();
        EXECUTOR.execute(() -> {
            final String failure = run();
            MAIN.post(() -> {
                if (listener == null) return;
                if (failure == null) listener.onDownloadComplete();
                else listener.onError(new Error(failure));
            });
        });
        return id;
    }

    /** Returns null on success, else why it failed. */
    private String run() {
        if (url == null || dirPath == null || fileName == null) return "missing url, directory or file name";
        File target = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".part");
        HttpURLConnection conn = null;
        try {
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) return "cannot create " + dirPath;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) return "HTTP " + code;
            final long total = conn.getContentLength(); // int form: getContentLengthLong needs API 24
            final OnStartOrResumeListener started = onStartOrResume;
            if (started != null) MAIN.post(started::onStartOrResume);
            long done = 0;
            long lastPost = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= 100) {
                        lastPost = now;
                        postProgress(done, total);
                    }
                }
            }
            postProgress(done, total);
            if (target.exists() && !target.delete()) return "cannot replace " + target;
            if (!temp.renameTo(target)) return "cannot write " + target;
            return null;
        } catch (IOException | RuntimeException e) {
            temp.delete();
            return e.toString();
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void postProgress(long done, long total) {
        final OnProgressListener listener = onProgress;
        if (listener == null) return;
        final Progress p = new Progress(done, total);
        MAIN.post(() -> listener.onProgress(p));
    }
}
