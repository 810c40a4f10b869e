package com.renlarel.filedownloader;

import android.os.SystemClock;

import com.renlarel.filedownloader.stream.FileDownloadOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download of a url into a file. The bytes go to a hidden temp file beside it first, and the
 * file is moved to its path only when complete, so a file found at the path is always a whole
 * download.
 */
public class BaseDownloadTask {

    private final FileDownloader downloader;
    private final String url;
    private String path;
    private int callbackProgressMinInterval;
    private FileDownloadListener listener;

    private volatile boolean running;
    private volatile boolean paused;
    private volatile Call call;
    private volatile int run;

    BaseDownloadTask(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    /**
     * The file the download is saved as. Missing parent folders are created.
     */
    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Shortest time in milliseconds between two progress callbacks; 0 reports every write.
     */
    public BaseDownloadTask setCallbackProgressMinInterval(int minIntervalMillis) {
        this.callbackProgressMinInterval = minIntervalMillis;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * True when an earlier download already left the complete file at this task's path, so it
     * need not be downloaded again.
     */
    public boolean isReusedOldFile() {
        return new File(path).exists();
    }

    /**
     * True from start() until the task completes, fails or is paused.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the download on a background thread. If another task is writing to the same path,
     * this one is not started and its listener gets warn.
     */
    public void start() {
        if (running) {
            return;
        }
        if (!downloader.markRunning(path, this)) {
            downloader.postMain(new Runnable() {
                @Override
                public void run() {
                    listener.warn(BaseDownloadTask.this);
                }
            });
            return;
        }
        running = true;
        run++;
        paused = false;
        downloader.postMain(new Runnable() {
            @Override
            public void run() {
                listener.pending(BaseDownloadTask.this, 0, 0);
            }
        });
        downloader.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    /**
     * Stops a running download; the listener then gets paused and the partial file is removed.
     *
     * @return false when the task was not running
     */
    public boolean pause() {
        if (!running) {
            return false;
        }
        paused = true;
        // The path is free at once, so a new task for it may start while this one winds down.
        over();
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        return true;
    }

    private void download() {
        File target = new File(path);
        File temp = null;
        FileDownloadOutputStream output = null;
        Response response = null;
        long soFar = 0;
        int total = -1;
        final int myRun = run;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            call = downloader.getClient().newCall(new Request.Builder().url(url).build());
            if (paused) {
                throw new IOException("Paused");
            }
            response = call.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            total = (int) body.contentLength();
            final int totalBytes = total;
            final String etag = response.header("ETag");
            downloader.postMain(new Runnable() {
                @Override
                public void run() {
                    listener.connected(BaseDownloadTask.this, etag, false, 0, totalBytes);
                }
            });

            // A temp file of its own, so a task stopped for a new one cannot touch the new one's.
            temp = File.createTempFile("." + target.getName() + "-", ".temp", parent);
            output = new RandomAccessFileOutputStream(temp);
            InputStream input = body.byteStream();
            byte[] buffer = new byte[8192];
            long reported = 0;
            long lastCallback = 0;
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
                soFar += length;
                long now = SystemClock.uptimeMillis();
                if (now - lastCallback >= callbackProgressMinInterval) {
                    lastCallback = now;
                    reported = soFar;
                    postProgress((int) soFar, totalBytes);
                }
            }
            output.flushAndSync();
            output.close();
            output = null;
            if (reported != soFar) {
                postProgress((int) soFar, totalBytes);
            }

            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            listener.blockComplete(this);
            over();
            downloader.postMain(new Runnable() {
                @Override
                public void run() {
                    listener.completed(BaseDownloadTask.this);
                }
            });
        } catch (final Exception e) {
            closeQuietly(output);
            output = null;
            if (temp != null) {
                temp.delete();
            }
            final boolean wasPaused = paused || run != myRun;
            if (run == myRun) {
                over();
            }
            final int soFarBytes = (int) soFar;
            final int totalBytes = total;
            downloader.postMain(new Runnable() {
                @Override
                public void run() {
                    if (wasPaused) {
                        listener.paused(BaseDownloadTask.this, soFarBytes, totalBytes);
                    } else {
                        listener.error(BaseDownloadTask.this, e);
                    }
                }
            });
        } finally {
            closeQuietly(output);
            if (response != null) {
                response.close();
            }
            if (run == myRun) {
                call = null;
            }
        }
    }

    private void postProgress(final int soFarBytes, final int totalBytes) {
        downloader.postMain(new Runnable() {
            @Override
            public void run() {
                listener.progress(BaseDownloadTask.this, soFarBytes, totalBytes);
            }
        });
    }

    private void over() {
        running = false;
        downloader.markOver(path, this);
    }

    private static void closeQuietly(FileDownloadOutputStream output) {
        if (output == null) {
            return;
        }
        try {
            output.close();
        } catch (IOException ignored) {
            // The download has already failed or finished; nothing more to do with this file.
        }
    }

    /**
     * Writes the download into a file through RandomAccessFile.
     */
    private static class RandomAccessFileOutputStream implements FileDownloadOutputStream {
        private final RandomAccessFile file;

        RandomAccessFileOutputStream(File file) throws IOException {
            this.file = new RandomAccessFile(file, "rw");
        }

        @Override
        public void close() throws IOException {
            file.close();
        }

        @Override
        public void flushAndSync() throws IOException {
            file.getFD().sync();
        }

        @Override
        public void seek(long offset) throws IOException {
            file.seek(offset);
        }

        @Override
        public void setLength(long newLength) throws IOException {
            file.setLength(newLength);
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            file.write(buffer, offset, length);
        }
    }
}
