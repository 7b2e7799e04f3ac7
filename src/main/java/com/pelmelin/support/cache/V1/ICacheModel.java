/*
 * Object that serializes to a string and can be restored from one.
 */
package com.pelmelin.support.cache.V1;

public interface ICacheModel {

	String onSerialization();

	void onDeserialization(String value);
}
