/*
 * On creation, reads the StateBar annotation from the concrete subclass and applies its colour to
 * the status bar.
 */
package com.pelmelin.support.activity.V1;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.pelmelin.support.activity.YActivity;

public class YStatebarActivity extends YActivity {
    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getClass() is the runtime subclass, so the annotation must sit on that subclass, and
        // without it the status bar stays as it is.
        StateBar stateBar = getClass().getAnnotation(StateBar.class);
        if(stateBar != null){
            // A fontDark of true uses the bright variant and false uses the dark one, each with
            // the annotated colour.
            if(stateBar.fontDark()){
                setStateBarColorBright(stateBar.color());
            }else{
                setStateBarColorDark(stateBar.color());
            }
        }
    }
}
