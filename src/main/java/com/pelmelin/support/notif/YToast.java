/*
 * Static shortcut that forwards the message to the application instance's showToast.
 */
package com.pelmelin.support.notif;

import com.pelmelin.support.application.YApplication;

public class YToast {

    private YToast(){}

    // 通过应用实例显示吐司
    public static final void shoeToast(String msg) {
        YApplication.getInstance().showToast(msg);
    }

}
