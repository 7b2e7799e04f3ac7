/*
 * Listener with empty bodies for every callback, so a subclass overrides only the events it needs
 * and can be passed wherever the full interface is required.
 */
package com.pelmelin.support.service.download;

import java.io.File;

/**
 * 用于获取选择性接口
 */

public class AbsDownloadListener implements IDownloadIntercafe.IDownloadListener {
    @Override
    public void onStart() {
        // 提供给选择性进行监听需求
    }

    @Override
    public void onProgressNotify(int speed, int last, double progress) {
        // 提供给选择性进行监听需求
    }

    @Override
    public void onError(int code) {
        // 提供给选择性进行监听需求
    }

    @Override
    public void onComplete(File file) {
        // 提供给选择性进行监听需求
    }
}
