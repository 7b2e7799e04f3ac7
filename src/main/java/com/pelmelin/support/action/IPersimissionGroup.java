/*
 * Declares checking several permission codes together and requesting them under one request code.
 */
package com.pelmelin.support.action;

public interface IPersimissionGroup {
    public boolean ckeck(int... codes);
    public void applys(int requestCode, int... codes);
}
