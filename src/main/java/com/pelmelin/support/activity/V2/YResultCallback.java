/*
 * Method marker kept at runtime; YResultActivity calls the marked method for results carrying
 * requestCode.
 */
package com.pelmelin.support.activity.V2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface YResultCallback {
	int requestCode();
}
