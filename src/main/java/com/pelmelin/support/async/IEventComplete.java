/*
 * Called once the queue is drained; EventAsync calls it on the main thread.
 */
package com.pelmelin.support.async;

public interface IEventComplete {
	void complete();
}
