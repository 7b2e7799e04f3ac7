/*
 * Marks an activity class at runtime with a status bar colour, white by default, and a flag that
 * defaults to dark text.
 */
package com.pelmelin.support.activity.V1;

import android.graphics.Color;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StateBar {
    int color() default Color.WHITE;
    boolean fontDark() default true;
}
