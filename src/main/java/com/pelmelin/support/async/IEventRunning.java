/*
 * A single unit of work with one method that performs it.
 */
package com.pelmelin.support.async;

public interface IEventRunning {
	void execture();
}
