/*
 * Generic key-value operations; set returns the prior value, remove the removed one.
 */
package com.pelmelin.support.cache.V1;

public interface ICacheAction<T> {
	T get(String key);

	boolean put(String key, T value);

	T set(String key, T value);

	T remove(String key);
}
