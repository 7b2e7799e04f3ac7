/*
 * Declares an empty interface with no methods at all.
 */
package com.pelmelin.support.action;

public interface IImageWriteAction {
}
