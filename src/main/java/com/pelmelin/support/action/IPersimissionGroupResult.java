/*
 * A callback that reports whether a grouped permission request succeeded, keyed by its request
 * code.
 */
package com.pelmelin.support.action;

public interface IPersimissionGroupResult {
    public void onPersimissionGroupResult(int requestCode,boolean isSuccess);
}
