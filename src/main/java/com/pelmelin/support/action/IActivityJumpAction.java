/*
 * Declares starting an activity chosen by an integer code, either plainly or while waiting for a
 * result.
 */
package com.pelmelin.support.action;

import android.content.Context;

public interface IActivityJumpAction {
    void jumpActivity(Context context, int code);
    void jumpActivityForResult(Context context, int requestCode, int code);
}
