/*
 * Runs queued events one at a time in a task from YThreadManager, then signals completion on the
 * main thread. pushEvent queues work. start launches a loop that executes the head event, reports
 * its id and node to the notice listener on the worker thread, and removes it. When the list is
 * empty, a WHAT_COMPLETE message makes the main-thread handler call the complete listener. cancel
 * empties the list, so the loop stops after the event in progress.
 */
package com.pelmelin.support.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelmelin.support.thread.IThread;
import com.pelmelin.support.thread.YThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventAsync implements IEventAsync {
	private static final int WHAT_COMPLETE = 0;
	private IEventComplete eventComplete;
	private IEventNotice eventNotice;
	private IThread threadPool = YThreadManager.bindThreadService();
	/**
	 * Bound to the main looper, so complete() runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
				case WHAT_COMPLETE:
					if (eventComplete != null)
						eventComplete.complete();
					return true;
				default:
					return false;
			}
		}
	});

	/**
	 * Synchronized, as the caller's thread pushes and cancels while the worker loop reads it.
	 */
	private List<YEventRunning> runningArrayList = Collections.synchronizedList(new ArrayList<YEventRunning>());

	@Override
	public void pushEvent(YEventRunning running) {
		runningArrayList.add(running);
	}

	@Override
	public void start() {
		threadPool.start(new Runnable() {
			@Override
			public void run() {
				while (true) {
					final YEventRunning event;
					// Checked and taken under one lock, so a cancel cannot empty the list in between.
					synchronized (runningArrayList) {
						if (runningArrayList.isEmpty())
							break;
						event = runningArrayList.get(0);
					}
					// Runs outside the lock, so pushEvent and cancel are not blocked during
					// execution.
					event.execture();
					notif(event.getId(), event.getNode());
					// If cancel cleared the list meanwhile, this finds nothing to remove.
					runningArrayList.remove(event);
				}
				// Sent once per start, after the list is found empty.
				handler.sendMessage(handler.obtainMessage(WHAT_COMPLETE));
			}
		});
	}

	@Override
	public void cancel() {
		runningArrayList.clear();
	}

	@Override
	public void notif(int id, String node) {
		if (eventNotice != null)
			eventNotice.notice(id, node);
	}

	public void registerCompleteListener(IEventComplete complete) {
		eventComplete = complete;
	}

	public void registerNoticeListener(IEventNotice notice) {
		eventNotice = notice;
	}

}
