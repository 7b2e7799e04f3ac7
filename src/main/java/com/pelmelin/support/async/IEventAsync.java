/*
 * Contract for a background queue of events with progress notices.
 */
package com.pelmelin.support.async;

public interface IEventAsync {
	void pushEvent(YEventRunning eventRunning);

	void start();

	void cancel();

	void notif(int progress, String node);
}
