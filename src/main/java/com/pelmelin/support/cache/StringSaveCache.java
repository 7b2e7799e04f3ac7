/*
 * Marks a field for SaveCacheHelper: key names the Bundle entry, and callMethodName names the
 * no-argument method that yields the stored string.
 */
package com.pelmelin.support.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface StringSaveCache {
	String key();
	String callMethodName() default "toString";
	String value() default "__default__";
}
