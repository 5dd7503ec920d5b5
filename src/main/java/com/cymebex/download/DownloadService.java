/*
 * Singleton download manager. startDownload either begins a Download thread, recorded in running
 * by URL, or appends it to waiting; when a thread ends, finished drops it and starts the oldest
 * waiting one if a slot is free. Pause and cancel only set flags the thread checks between blocks,
 * so the thread itself reports the outcome. Each event is wrapped in an Event and posted to the
 * main looper, which hands it to every listener. running, waiting and maxTaskCount are guarded by
 * the instance lock.
 */
package com.cymebex.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads files by URL into the SDK's apk directory, resuming partial files, with at most
 * maxTaskCount downloads at once and the rest queued. Listeners hear of every step on the main
 * thread, each call keyed by the download URL: onStarted, onQueued, onDequeued (left the queue),
 * onProgress, onPaused, onFailed (4 storage, 6 network), onFinished (finished, to install) or
 * onSilentFinished (finished, silent download).
 */
public class DownloadService {

    private static DownloadService instance;

    /**
     * Bound to the main looper; every listener call goes through post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write, so adding or removing a listener during a broadcast does not disturb the loop
     * in post.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();

    /**
     * Downloads with a live thread, keyed by URL; entries leave only through finished.
     */
    private final HashMap<String, Download> running = new HashMap<String, Download>();

    /**
     * First-in, first-out queue of downloads waiting for a free slot.
     */
    private final LinkedList<Download> waiting = new LinkedList<Download>();

    /**
     * Lowering the limit stops no running download; it only limits what starts next.
     */
    private int maxTaskCount = 1;

    private DownloadService() {
    }

    public static synchronized DownloadService getInstance() {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    public synchronized void setMaxTaskCount(int count) {
        if (count > 0) {
            maxTaskCount = count;
        }
    }

    public void addListener(DownloadListener listener) {
        // Uses equals, so an equal listener already registered is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * A URL that is already running or queued is left as it is.
     */
    public synchronized void startDownload(Context context, final String url, String fileName, boolean silent) {
        if (url == null || running.containsKey(url) || findWaiting(url) != null) {
            return;
        }
        // Keeps the application context so the download thread does not hold the caller's context.
        Download download = new Download(context.getApplicationContext(), url, fileName,
                FileUtils.getApkDir(context) + fileName, silent);
        // e.g. with the limit at 1 and one download running, a second URL is queued and listeners
        // hear onQueued(url, true).
        if (running.size() < maxTaskCount) {
            begin(download);
        } else {
            waiting.add(download);
            post(new Event() {
                void send(DownloadListener listener) {
                    listener.onQueued(url, true);
                }
            });
        }
    }

    /**
     * Running downloads stop after their current block; queued ones leave the queue. Either way
     * listeners hear onPaused with the bytes kept.
     */
    public synchronized void pauseDownloads(Context context, String[] urls) {
        for (String url : urls) {
            Download download = running.get(url);
            if (download != null) {
                // Only a flag: the thread stops after its current block and then sends onPaused
                // itself.
                download.paused = true;
            } else if ((download = findWaiting(url)) != null) {
                waiting.remove(download);
                // A queued download has no thread, so onPaused is sent from here with the partial
                // file's length, 0 if no file exists.
                download.notifyPaused();
            }
        }
    }

    /**
     * Stops or unqueues the download without telling listeners; the file stays until deleteFile.
     */
    public synchronized void cancelDownload(Context context, String url) {
        Download download = running.get(url);
        if (download != null) {
            // The thread leaves its loop after its current block and sends neither onPaused nor
            // onFinished.
            download.cancelled = true;
        } else if ((download = findWaiting(url)) != null) {
            waiting.remove(download);
        }
    }

    public void deleteFile(Context context, String path) {
        // The result of delete is not checked, so a missing file raises no error.
        new File(path).delete();
    }

    /**
     * Deletes everything inside dir; dir itself stays.
     */
    public void clearDirectory(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children are emptied first because File.delete removes only empty
                    // directories.
                    clearDirectory(file.getPath());
                }
                file.delete();
            }
        }
    }

    /**
     * Linear scan by URL; every caller already holds the instance lock.
     */
    private Download findWaiting(String url) {
        for (Download download : waiting) {
            if (download.url.equals(url)) {
                return download;
            }
        }
        return null;
    }

    /**
     * The URL enters running before the thread starts, so a repeated startDownload for it returns
     * at once.
     */
    private void begin(Download download) {
        running.put(download.url, download);
        download.start();
    }

    /**
     * Synchronized because it runs on the download thread while other threads change the same
     * collections.
     */
    private synchronized void finished(Download download) {
        running.remove(download.url);
        // Each finished download frees one slot, so at most one waiting download starts here.
        if (!waiting.isEmpty() && running.size() < maxTaskCount) {
            final Download next = waiting.removeFirst();
            // Posted before begin, so listeners hear onDequeued ahead of the new thread's
            // onStarted.
            post(new Event() {
                void send(DownloadListener listener) {
                    listener.onDequeued(next.url);
                }
            });
            begin(next);
        }
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; an exception from one listener ends delivery of that
                // event to the listeners after it.
                for (DownloadListener listener : listeners) {
                    event.send(listener);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void send(DownloadListener listener);
    }

    /**
     * One thread per download; run calls finished even after an exception, so the slot is always
     * freed.
     */
    private class Download extends Thread {

        final Context context;
        final String url;
        final String fileName;
        final String path;
        final boolean silent;
        /**
         * Volatile because pauseDownloads and cancelDownload set them on other threads while
         * transfer reads them.
         */
        volatile boolean paused;
        volatile boolean cancelled;
        /**
         * Bytes in the file so far; written only by this thread.
         */
        long completed;

        Download(Context context, String url, String fileName, String path, boolean silent) {
            super("download " + fileName);
            this.context = context;
            this.url = url;
            this.fileName = fileName;
            this.path = path;
            this.silent = silent;
        }

        @Override
        public void run() {
            try {
                transfer();
            } finally {
                finished(this);
            }
        }

        private void transfer() {
            File file = new File(path);
            file.getParentFile().mkdirs();
            // The existing length is the resume point, 0 for a new file.
            completed = file.length();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (completed > 0) {
                    // e.g. 1048576 bytes on disk asks for bytes=1048576- to fetch only the rest.
                    connection.setRequestProperty("Range", "bytes=" + completed + "-");
                }
                int code = connection.getResponseCode();
                if (code == 416) {
                    // the file is already complete
                    notifyFinished();
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    notifyFailed(6, "HTTP " + code);
                    return;
                }
                // A 200 reply means the server ignored the range and sends the whole file, so the
                // file is rewritten from the start.
                if (code == HttpURLConnection.HTTP_OK) {
                    completed = 0;
                }
                long length = connection.getContentLength();
                // On a 206 Content-Length counts only the rest, so total adds the bytes already
                // held: 1,000,000 kept plus 500,000 sent gives 1,500,000; -1 when the length is
                // unknown.
                final long total = length < 0 ? -1 : completed + length;
                post(new Event() {
                    void send(DownloadListener listener) {
                        listener.onStarted(context, url, path);
                    }
                });
                InputStream in = connection.getInputStream();
                // Appends when resuming, otherwise truncates the file.
                FileOutputStream out = new FileOutputStream(file, completed > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long startTime = System.currentTimeMillis();
                    long startBytes = completed;
                    long lastReport = 0;
                    int count;
                    // The flags are checked before each read, so pause or cancel takes effect
                    // within one 8 KB block.
                    while (!paused && !cancelled && (count = in.read(buffer)) != -1) {
                        try {
                            out.write(buffer, 0, count);
                        } catch (IOException e) {
                            notifyFailed(4, e.getMessage());
                            // Returning still runs the finally blocks, closing both streams and
                            // disconnecting.
                            return;
                        }
                        completed += count;
                        long now = System.currentTimeMillis();
                        // At most one progress event per 500 ms; lastReport starts at 0, so the
                        // first block is always reported.
                        if (now - lastReport >= 500) {
                            lastReport = now;
                            // Average over this session, in bytes per second: 2,000,000 bytes in
                            // 4,000 ms gives 500,000.
                            float speed = (completed - startBytes) * 1000f / Math.max(1, now - startTime);
                            notifyProgress(total, speed);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // When both flags are set, pause wins; a cancelled download ends without any
                // event.
                if (paused) {
                    notifyPaused();
                } else if (!cancelled) {
                    notifyFinished();
                }
            } catch (IOException e) {
                notifyFailed(6, e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void notifyProgress(final long total, final float speed) {
            // Copied into finals because the event runs later on the main thread while completed
            // keeps changing.
            final long done = completed;
            // e.g. 750,000 of 1,500,000 bytes is 50%; with total unknown (-1), percent and remain
            // are both 0.
            final float percent = total > 0 ? done * 100f / total : 0;
            // Seconds left at the current average: 750,000 bytes at 500,000 bytes per second gives
            // 1.
            final long remain = speed > 0 && total > 0 ? (long) ((total - done) / speed) : 0;
            post(new Event() {
                void send(DownloadListener listener) {
                    listener.onProgress(context, url, url, percent, done, total, speed, remain);
                }
            });
        }

        void notifyPaused() {
            // Reads the length from disk, so it also works for queued downloads whose thread never
            // ran.
            final long done = new File(path).length();
            post(new Event() {
                void send(DownloadListener listener) {
                    listener.onPaused(context, url, done, path);
                }
            });
        }

        private void notifyFailed(final int code, final String message) {
            post(new Event() {
                void send(DownloadListener listener) {
                    listener.onFailed(context, url, code, message);
                }
            });
        }

        private void notifyFinished() {
            post(new Event() {
                void send(DownloadListener listener) {
                    if (silent) {
                        listener.onSilentFinished(context, url, path);
                    } else {
                        listener.onFinished(context, url, fileName, path);
                    }
                }
            });
        }
    }
}
