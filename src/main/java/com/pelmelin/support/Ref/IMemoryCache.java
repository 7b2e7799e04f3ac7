/*
 * Declares a string-keyed object store whose reads and removals return values cast to the caller's
 * type.
 */
package com.pelmelin.support.Ref;

public interface IMemoryCache {
    public <T> T get(String name);
    public void put(String name,Object value);// 保存数据
    public <T> T set(String name,T value);// 保存数据 同时返回旧的数据
    public <T> T remove(String name);
}
