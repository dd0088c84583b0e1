/*
 * Downloads one URL into a local file on its own single-thread executor, resuming by counting the
 * bytes already on disk. The setters fill in the token, URL and path, and startDownload() submits
 * run(). run() builds the request in init() and opens the file for append when cached bytes exist.
 * It then skips that many bytes of the response body and copies the rest, reporting progress
 * through Callback. The volatile running flag is cleared by stopDownload() or free() from another
 * thread, and that ends the copy loop.
 */
package com.rendavio.network.base;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

//数据下载任务
public class DownloadTask implements Runnable {

    public final String TAG = DownloadTask.class.getSimpleName();

    public String token = null;
    public String url = null;
    public String localAbsPath = null;
    public Callback callback = null;
    /**
     * Written by the thread that starts or stops the task and read in the copy loop on the
     * executor thread; volatile makes the change visible there.
     */
    public volatile boolean running = true;


    /**
     * Rebuilt by init() at the start of each run, so a new token or url takes effect on the next
     * start.
     */
    public Request request;
    public ExecutorService executorService;


    /**
     * All callback methods are called on the executor thread, not on the caller's thread.
     */
    public interface Callback {
        void onDownloadCallback(long allSize, long curtSize);

        void onException(Exception e);

        void onFinally(DownloadTask task);
    }

    public DownloadTask() {
    }

    @Override
    public void run() {
        Log.d(TAG, "run: url=" + url);
        Log.d(TAG, "run: localAbsPath=" + localAbsPath);

        // For a FileInputStream at position 0, available() gives the remaining bytes, which is
        // taken as the cached size; a missing or unreadable file leaves 0, and the file is then
        // opened fresh rather than appended to.
        long cachedSize = 0;
        try (InputStream inputStream = new FileInputStream(localAbsPath)) {
            cachedSize = inputStream.available();
        } catch (Exception ignored) {
        }

        Log.d(TAG, "run: cachedSize=" + cachedSize);
        init();
        // Append to the local file when part of it is already cached
        boolean needClean = cachedSize != 0;
        Exception exception = null;
        OkHttpClient httpClient = new OkHttpClient();
        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(localAbsPath, needClean));
             Response response = httpClient.newCall(request).execute()) {

            // A null body ends the run without onException, but the finally block still calls
            // onFinally.
            ResponseBody body = response.body();
            if (body == null) {
                return;
            }

            // contentLength() is -1 when the server sends no length; allSize then never equals
            // curtSize, so only the end of the stream or a stop ends the loop.
            long allSize = body.contentLength();
            // Skip the part of the stream that is already cached
            long curtSize = body.byteStream().skip(cachedSize);
            Log.d(TAG, "run: allSize=" + allSize + ", curtSize=" + curtSize);
            // skip() may skip fewer bytes than asked, so curtSize holds the count actually
            // skipped. Example: with 4000 of 10000 bytes cached, the first report is (10000,
            // 4000).
            if (callback != null) {
                callback.onDownloadCallback(allSize, curtSize);
            }

            // When the cached part already covers the whole body, nothing is written; allSize 0 is
            // excluded so that an empty or unknown-sized body still goes to the loop.
            if (allSize != 0 && allSize == curtSize) {
                return;
            }

            BufferedInputStream inputStream = new BufferedInputStream(body.byteStream());
            int i;
            byte[] buf = new byte[1024];
            // Each chunk is flushed before it is reported, so the file on disk is never behind the
            // reported size; a read of 0 or -1 ends the loop.
            while (running && (i = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, i);
                outputStream.flush();

                if (callback != null) {
                    callback.onDownloadCallback(allSize, curtSize += i);
                }

                if (allSize == curtSize) {
                    break;
                }
                TimeUnit.MICROSECONDS.sleep(20);
            }

        } catch (Exception e) {
            exception = e;
        } finally {
            // When running is false the run was stopped, so an exception caused by the stop is not
            // reported; onFinally is still called.
            if (running && exception != null && callback != null) {
                callback.onException(exception);
            }
            if (callback != null) {
                callback.onFinally(this);
            }
        }
    }

    private void init() {
        Request.Builder builder = new Request.Builder();
        // Adds a "Token" header only for a non-empty token; the URL is passed through
        // HttpClientConfig.resolve in the same way as in HttpClient.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Token", token);
        }
        builder.url(HttpClientConfig.getInstance().resolve(url));
        request = builder.build();
    }


    /**
     * Clears the callback so that the running task reports nothing further, and clears running so
     * that its copy loop ends at the next read.
     */
    public void free() {
        running = false;
        callback = null;
        executorService = null;
    }

    public String getLocalAbsPath() {
        return localAbsPath;
    }

    public DownloadTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public DownloadTask setLocalAbsPath(String localAbsPath) {
        this.localAbsPath = localAbsPath;
        return this;
    }

    public DownloadTask setToken(String token) {
        this.token = token;
        return this;
    }

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public void startDownload() {
        // Submits only once per executor. After stopDownload() the field is null again, so the
        // task can be started anew, and reports again.
        if (executorService == null) {
            running = true;
            // Each start gets a new executor, and so a new thread.
            executorService = Executors.newSingleThreadExecutor();
            executorService.submit(this);
        }
    }

    public void stopDownload() {
        // shutdown() does not interrupt the running task; the copy loop ends at its next read, as it
        // reads running.
        if (executorService != null) {
            running = false;
            executorService.shutdown();
            executorService = null;
        }
    }
}
