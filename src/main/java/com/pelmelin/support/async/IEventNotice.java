/*
 * Receives the id and node of each finished event, on EventAsync's worker thread.
 */
package com.pelmelin.support.async;

public interface IEventNotice {
	void notice(int progress, String node);
}
