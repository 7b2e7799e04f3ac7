/*
 * Holds the single CacheBufferImpl, created at class load, and returns it from
 * bindCacheBufferIntercace to every caller.
 */
package com.pelmelin.support.io;

public class CacheBufferManager {
    private static ICacheBuffer iCacheBuffer = new CacheBufferImpl();

    private static final CacheBufferManager Instance = new CacheBufferManager();

    private CacheBufferManager() {
    }


    public static final ICacheBuffer bindCacheBufferIntercace() {
        return iCacheBuffer;
    }
}
