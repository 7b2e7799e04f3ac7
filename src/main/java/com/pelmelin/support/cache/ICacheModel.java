/*
 * Object that converts to and from a form T and names its own cache key.
 */
package com.pelmelin.support.cache;

public interface ICacheModel<T> {
	T onSerialization();
	
	void onDeserialization(T obj);
	
	String getCacheKey();
}
