/*
 * Builds an Intent from an integer code and starts it, either plainly or for a result.
 */
package com.pelmelin.support.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.pelmelin.support.action.IActivityJumpAction;

public class JumpActivityImpl implements IActivityJumpAction {
    public static final int SETTING = 0;

    @Override
    public void jumpActivity(Context context, int code) {
        context.startActivity(makeIntent(code));
    }

    /**
     * The context must be an Activity, because only an Activity can start for a result, and any
     * other Context fails the cast.
     */
    @Override
    public void jumpActivityForResult(Context context, int requestCode, int code) {
        ((Activity) context).startActivityForResult(makeIntent(code), requestCode);
    }

    private Intent makeIntent(int code) {
        Intent intent = new Intent();

        // Only SETTING sets an action, which opens the system settings screen; any other code
        // leaves the Intent without an action.
        switch(code){
            case SETTING:
                intent.setAction(Settings.ACTION_SETTINGS);
                break;
        }

        return intent;
    }
}
