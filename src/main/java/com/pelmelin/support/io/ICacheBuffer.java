package com.pelmelin.support.io;

import com.pelmelin.support.cache.ICacheJson;

/**
 * 描述：缓存管理
 **/
public interface ICacheBuffer {

    /**
     * 相对安全的缓存模式，会刷新缓存表
     */
    boolean add(String name, ICacheJson iCacheJson);

    /**
     * hashMap中的write方法，原理一样
     */
    boolean set(String name, ICacheJson iCacheJson);

    /**
     * 获取一个缓存对象
     */
    <T extends ICacheJson> T read(String name);

    /**
     * 在该类中初始化相应的缓存对象
     */
    <T extends ICacheJson> boolean read(String name, T t);

    /**
     * 删除内存中的缓存对象，同时删除该文件
     */
    boolean remove(String name);
}
