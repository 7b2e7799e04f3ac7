/*
 * Keeps one process-wide, string-keyed store that is reached only through getInstance, because the
 * constructor is private. Every method first looks the key up and then changes the map in a
 * separate call. A key mapped to null is treated as absent.
 */
package com.pelmelin.support.Ref;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCacheImpl implements IMemoryCache {
    /**
     * The map is static, so all callers share the same entries, and the synchronized wrapper locks
     * each single call.
     */
    private static final Map<String,Object> memoryDataMap = Collections.synchronizedMap(new HashMap<String, Object>());
    private static final MemoryCacheImpl MEMORY_CACHE = new MemoryCacheImpl();

    private MemoryCacheImpl(){

    }

    public static final MemoryCacheImpl getInstance(){
        return MEMORY_CACHE;
    }

    @Override
    public <T> T get(String name) {
        return (T)memoryDataMap.get(name);
    }

    @Override
    public void put(String name, Object value) {
        if(memoryDataMap.get(name) != null){
            memoryDataMap.remove(name);
        }

        memoryDataMap.put(name,value);
    }

    @Override
    public <T> T set(String name, T value) {
        // A stored null and a missing key both give back null, and in either case the new value is
        // stored afterwards.
        T node = memoryDataMap.get(name) != null ? (T) memoryDataMap.remove(name) : null;
        memoryDataMap.put(name,value);
        return node;
    }

    @Override
    public <T> T remove(String name) {
        return memoryDataMap.get(name) != null ? (T) memoryDataMap.remove(name) : null;
    }
}
