/*
 * Application base that installs itself as the default uncaught-exception handler, keeps a static
 * reference to itself, a toast helper and a shared TempCache. During onCreate it calls onStart for
 * every process the ActivityManager reports as running. Subclasses fill in onStart and
 * onInitMemoryCache, which are empty here.
 */
package com.pelmelin.support.application;

import android.app.ActivityManager;
import android.app.Application;

import com.telbezo.smallbambooshoots.stdlib.TempCache;
import com.pelmelin.support.Ref.IMemoryCacheInit;
import com.pelmelin.support.notif.ToastImpl;

import java.util.Map;

public class YApplication extends Application implements IMemoryCacheInit, Thread.UncaughtExceptionHandler {
	/**
	 * Set in onCreate, so getInstance returns null before that.
	 */
	private static YApplication application;
	private ToastImpl toastImpl;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static final TempCache tempCacheData = new TempCache(); // 代缓存器

	@Override
	public void onCreate() {
		super.onCreate();
		// From here on, every thread's uncaught exceptions go to uncaughtException below, which
		// hands them on to the handler that was installed before.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// The earlier handler was saved one line above, so uncaughtException can still reach it.
		Thread.setDefaultUncaughtExceptionHandler(this);
		application = this;
		toastImpl = new ToastImpl(this);

		final ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
			onStart(processInfo.processName);
		}
	}

	@Override
	public void onInitMemoryCache(Map<String, Object> map) {

	}

	protected void onStart(final String processName) {

	}

	public static final YApplication getInstance() {
		return application;
	}

	public void showToast(Object message) {
		// A null message throws NullPointerException at toString().
		toastImpl.showToast(message.toString());
	}

	public static TempCache getTempCache() {
		return tempCacheData;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// With no earlier handler, nothing further is done with the exception.
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, throwable);
	}
}
