/*
 * Downloads one URL to a file with OkHttp's asynchronous enqueue, copying the body to savePath in
 * 8192-byte chunks and reporting start, progress, completion or error to a listener. Each listener
 * call goes through deliver, which either runs it at once on whatever thread reached it or posts
 * it to the main looper, depending on which setter was called last. cancel sets a volatile flag,
 * read by the copy loop and by error, and also cancels the OkHttp call, so a download cancelled
 * while copying reports neither onComplete nor onError.
 */
package com.pelmelin.support.service.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载实现类V0版本，基于okhttp
 */

public class DownloadImplV0 implements IDownloadIntercafe {

    /**
     * One main-looper Handler, shared by all instances, carries listener calls to the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String url;

    private String savePath;

    private IDownloadListener downloadListener;

    /**
     * True when the listener is called on the download thread instead of the main thread.
     */
    private boolean onThread;

    private Call call;

    private volatile boolean canceled;

    public DownloadImplV0(String url, String savePath) {
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public boolean canDownload() {
        // Both fields are set only by the constructor, so a null url or path is the only reason
        // download refuses.
        return url != null && savePath != null;
    }

    @Override
    public boolean download() {
        if (!canDownload()) {
            return false;
        }
        // downloadListener must already be set, because onStart is delivered right away.
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        // onStart runs before the call is queued. With main-thread delivery it is posted, so it
        // arrives after download returns.
        deliver(new Runnable() {
            @Override
            public void run() {
                downloadListener.onStart();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure, including one caused by cancel, is reported with code -1.
                error(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed unread, and its HTTP code, for example 404, goes to
                // onError.
                if (!response.isSuccessful()) {
                    response.close();
                    error(response.code());
                    return;
                }
                final File file = new File(savePath);
                try {
                    InputStream in = response.body().byteStream();
                    // contentLength is -1 when the length is unknown; progress below then stays 0.
                    long total = response.body().contentLength();
                    long done = 0;
                    long startTime = System.currentTimeMillis();
                    // FileOutputStream truncates any file already at savePath.
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int count;
                    // canceled is checked before each read, so cancel stops the copy after at most
                    // one more chunk.
                    while (!canceled && (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        // Speed in bytes per second since the start, the bytes left and the
                        // progress from 0 to 100.
                        final int speed = (int) (done * 1000 / Math.max(1, System.currentTimeMillis() - startTime));
                        final int last = (int) (total - done);
                        // For example, total 100000 and done 8192 give last 91808 and progress
                        // 8.192; after 500 ms the speed is 8192*1000/500 = 16384.
                        final double progress = total > 0 ? done * 100.0 / total : 0;
                        // Each chunk sends a new progress call with its own final copies of the
                        // values, so queued calls on the main thread still report the numbers of
                        // their own chunk.
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                downloadListener.onProgressNotify(speed, last, progress);
                            }
                        });
                    }
                    // The loop reaches here both at end of stream and when cancel stops it.
                    out.close();
                    response.close();
                } catch (IOException e) {
                    error(-1);
                    return;
                }
                // The flag is checked again because a cancel ends the loop the same way end of
                // stream does.
                if (!canceled) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onComplete(file);
                        }
                    });
                }
            }
        });
        // true means only that the call was queued; the outcome arrives through the listener.
        return true;
    }

    @Override
    public void setDownloadCallback(IDownloadListener downloadCallback) {
        this.downloadListener = downloadCallback;
        // Each setter replaces both the listener and the delivery mode.
        this.onThread = false;
    }

    @Override
    public void setDownloadCallbackOnThread(IDownloadListener downloadCallback) {
        this.downloadListener = downloadCallback;
        this.onThread = true;
    }

    @Override
    public void cancel() {
        canceled = true;
        if (call != null) {
            // call stays null until download runs, so a cancel before then only sets the flag.
            call.cancel();
        }
    }

    // A cancelled download reports no error
    private void error(final int code) {
        if (!canceled) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    downloadListener.onError(code);
                }
            });
        }
    }

    private void deliver(Runnable runnable) {
        if (onThread) {
            // Progress, completion and errors run here on the OkHttp dispatcher thread, but
            // onStart runs on the thread that called download.
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
