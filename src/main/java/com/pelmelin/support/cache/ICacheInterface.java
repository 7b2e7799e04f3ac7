/*
 * Cache contract: store a JSON model, read one value by key, or read everything.
 */
package com.pelmelin.support.cache;

import java.util.Map;

public interface ICacheInterface {
	void writeCache(ICacheJson cacheJson);
	Object readCache(String key/*缓存数据的键值*/);
	Map<String, Object> readAll();
}
