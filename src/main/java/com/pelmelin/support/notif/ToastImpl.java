/*
 * Shows messages through a single reused Toast built on the application context. A message
 * arriving while one is visible replaces its text instead of queuing a second toast.
 */
package com.pelmelin.support.notif;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 *    吐司实现类
 */

public class ToastImpl implements IToast {

    private Toast toast;

    private Context context;

    public ToastImpl(Application application) {
        this.context = application.getApplicationContext();
    }

    @Override
    public void showToast(String msg) {
        // Creates the toast on first use and afterwards only swaps its text.
        if (this.toast == null)
            this.toast = Toast.makeText(this.context, msg, Toast.LENGTH_SHORT);
        else
            this.toast.setText(msg);
        this.toast.show();
    }
}
