/*
 * A callback that reports whether the permission with a given code succeeded.
 */
package com.pelmelin.support.action;

public interface IPersimissionResult {
    public void onPersimissionResult(int code,boolean isSuccess);
}
