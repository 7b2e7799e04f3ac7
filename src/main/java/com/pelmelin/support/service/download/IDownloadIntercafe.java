/*
 * Declares a download task: a check whether it can run, a start call returning a boolean,
 * cancellation, and two ways to attach a listener that receives start, progress, error code and
 * finished-file events.
 */
package com.pelmelin.support.service.download;

import java.io.File;

/**
 *    下载接口类
 */

public interface IDownloadIntercafe {

    boolean canDownload();

    boolean download();

    void setDownloadCallback(IDownloadListener downloadCallback);

    void setDownloadCallbackOnThread(IDownloadListener downloadCallback);

    void cancel();

    /**
     * 下载监听
     */
    interface IDownloadListener {
        void onStart();

        void onProgressNotify(int speed, int last, double progress);

        void onError(int code);

        void onComplete(File file);
    }

}
