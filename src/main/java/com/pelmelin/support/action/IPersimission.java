/*
 * Declares checking and requesting one permission identified by an integer code.
 */
package com.pelmelin.support.action;

public interface IPersimission {
    public boolean check(int code);
    public void apply(int code);
}
