/*
 * Declares a single getter that returns an IActionSupport object.
 */
package com.pelmelin.support.action;

public interface IFragmentSupport {
    IActionSupport getActionInterface();
}
