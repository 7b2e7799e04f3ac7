/*
 * String key-value cache backed by an in-memory map, with every change also handed to
 * _CacheWriterV0 under the app's data directory. The writer shares keyMap, and its initKeyValue
 * runs on a background thread started in the constructor. put and set write through the writer
 * before updating the map.
 */
package com.pelmelin.support.cache.V1;

import android.content.Context;

import com.pelmelin.support.thread.IThread;
import com.pelmelin.support.thread.YThreadManager;

import java.util.HashMap;
import java.util.Map;

public class CacheInterfaceImplV0 implements ICacheAction<String> {
	private Map<String, String> keyMap = new HashMap<>();
	private IThread thread = YThreadManager.bindThreadService();
	private _CacheWriterV0 cacheWriterV0;

	public CacheInterfaceImplV0(Context context) {
		cacheWriterV0 = new _CacheWriterV0(keyMap, thread, "/data/data/" + context.getPackageName());
		thread.start(new Runnable() {
			@Override
			public void run() {
				cacheWriterV0.initKeyValue();
			}
		});
	}

	@Override
	public String get(String key) {
		// Reads only the in-memory map.
		return keyMap.get(key);
	}

	@Override
	public boolean put(String key, String value) {
		cacheWriterV0.write(key, value);
		if(keyMap.containsKey(key))
			keyMap.remove(key);
		keyMap.put(key, value);
		return true;
	}

	public boolean put(String key, ICacheModel cacheModel) {
		// Stores the model's serialized string under the caller's key.
		return put(key, cacheModel.onSerialization());
	}

	@Override
	public String set(String key, String value) {
		// Null when the key was absent or mapped to null.
		String old = keyMap.containsKey(key)?keyMap.remove(key):null;
		cacheWriterV0.write(key, value);
		keyMap.put(key, value);
		return old;
	}

	public String set(String key, ICacheModel cacheModel) {
		return set(key, cacheModel.onSerialization());
	}

	@Override
	public String remove(String key) {
		cacheWriterV0.delete(key);
		// Returns the removed in-memory value, or null if there was none.
		return keyMap.remove(key);
	}
}
