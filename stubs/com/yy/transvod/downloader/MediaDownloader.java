// Stand-in for the transvod video SDK (not served by any registry): the media pre-downloader. It fetches
// into the cache directory that the stand-in player reads (see MediaCache), one download at a time per url,
// on its own thread, and reports progress, speed, completion and errors.
package com.yy.transvod.downloader;

import android.os.Handler;
import android.os.SystemClock;
import com.yy.transvod.player.DataSource;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaDownloader {
    private final MediaDownloaderOptions options;
    private final Handler callbackHandler;
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "MediaDownloader");
        t.setDaemon(true);
        return t;
    });
    /** Running downloads: url -> its cancel flag. */
    private final Map<String, AtomicBoolean> running = new ConcurrentHashMap<>();

    private volatile OnDownloaderErrorListener errorListener;
    private volatile OnDownloaderProgressUpdateListener progressListener;
    private volatile OnDownloaderSpeedUpdateListener speedListener;
    private volatile OnDownloaderCompletionListener completionListener;

    public MediaDownloader(MediaDownloaderOptions options) {
        this.options = options;
        this.callbackHandler = options.callbackLooper != null ? new Handler(options.callbackLooper) : null;
    }

    public void setOnDownloadErrorListener(OnDownloaderErrorListener listener) {
        errorListener = listener;
    }

    public void setOnDownloadProgressListener(OnDownloaderProgressUpdateListener listener) {
        progressListener = listener;
    }

    public void setOnDownloadSpeedListener(OnDownloaderSpeedUpdateListener listener) {
        speedListener = listener;
    }

    public void setOnDownloaderCompletionListener(OnDownloaderCompletionListener listener) {
        completionListener = listener;
    }

    private void deliver(Runnable r) {
        if (callbackHandler != null) callbackHandler.post(r);
        else r.run();
    }

    /** The path of what is cached of url (the whole file, else the part fetched so far), or null. */
    public String checkVideoCachePath(String url) {
        File f = MediaCache.cached(options.cacheDir, url);
        return f == null ? null : f.getAbsolutePath();
    }

    /** Starts fetching the source unless it is cached whole (then completion comes at once) or already running. */
    public void startDownloadMedia(DataSource source) {
        final String url = source == null ? null : source.getUrl();
        if (url == null || url.isEmpty()) return;
        final File complete = MediaCache.completeFile(options.cacheDir, url);
        if (complete == null) {
            deliver(() -> {
                OnDownloaderErrorListener l = errorListener;
                if (l != null) l.onDownloaderError(this, url, -2, 0);
            });
            return;
        }
        if (complete.isFile()) {
            final int size = (int) Math.min(Integer.MAX_VALUE, complete.length());
            deliver(() -> {
                OnDownloaderProgressUpdateListener p = progressListener;
                if (p != null) p.onDownloaderProgressUpdate(this, url, size, size);
                OnDownloaderCompletionListener c = completionListener;
                if (c != null) c.onDownloaderCompletion(this, url);
            });
            return;
        }
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        if (running.putIfAbsent(url, cancelled) != null) return;
        executor.execute(() -> run(url, complete, cancelled));
    }

    private void run(String url, File complete, AtomicBoolean cancelled) {
        File part = MediaCache.partFile(options.cacheDir, url);
        long start = SystemClock.elapsedRealtime();
        try {
            MediaCache.fetch(url, part, (offset, total) -> {
                if (cancelled.get()) return false;
                final int off = (int) Math.min(Integer.MAX_VALUE, offset);
                final int tot = (int) Math.min(Integer.MAX_VALUE, total < 0 ? offset : total);
                final int cost = (int) (SystemClock.elapsedRealtime() - start);
                final int speed = cost > 0 ? (int) (offset * 1000L / cost) : off;
                deliver(() -> {
                    if (cancelled.get()) return;
                    OnDownloaderProgressUpdateListener p = progressListener;
                    if (p != null) p.onDownloaderProgressUpdate(this, url, off, tot);
                    OnDownloaderSpeedUpdateListener s = speedListener;
                    if (s != null) s.onDownloaderSpeedUpdate(this, url, speed, cost);
                });
                return !cancelled.get();
            });
            if (!part.renameTo(complete)) throw new IOException("cannot store " + complete);
            running.remove(url, cancelled);
            deliver(() -> {
                OnDownloaderCompletionListener c = completionListener;
                if (c != null) c.onDownloaderCompletion(this, url);
            });
        } catch (MediaCache.CancelledException e) {
            running.remove(url, cancelled);
        } catch (IOException e) {
            running.remove(url, cancelled);
            if (cancelled.get()) return;
            deliver(() -> {
                OnDownloaderErrorListener l = errorListener;
                if (l != null) l.onDownloaderError(this, url, -1, 0);
            });
        }
    }

    /** Stops the fetch of the source; what came so far stays cached as a part. */
    public void stopDownloadMedia(DataSource source) {
        String url = source == null ? null : source.getUrl();
        if (url == null) return;
        AtomicBoolean flag = running.remove(url);
        if (flag != null) flag.set(true);
    }
}
