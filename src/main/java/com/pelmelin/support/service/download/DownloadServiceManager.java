/*
 * Builds a DownloadImplV0 for one URL and save path, attaches the listener and starts it, all in
 * one static call.
 */
package com.pelmelin.support.service.download;

/**
 * 下载服务管理类
 */

public class DownloadServiceManager {

    private DownloadServiceManager() {

    }

    /**
     * 启动下载任务
     */
    public static final void startDownloadTask(String url, String savePath, IDownloadIntercafe.IDownloadListener downloadListener) {
        // The callback is set before download() so the listener is in place when the task starts;
        // the boolean result of download() is discarded.
        IDownloadIntercafe downloadIntercafe = new DownloadImplV0(url, savePath);
        downloadIntercafe.setDownloadCallback(downloadListener);
        downloadIntercafe.download();
    }

}
