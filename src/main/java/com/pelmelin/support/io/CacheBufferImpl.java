/*
 * Implements ICacheBuffer as an in-memory map from name to JSON text, mirrored in files under one
 * cache directory. The static block loads every existing file into the map. After that, read(name,
 * target) is served only from memory, while add and remove update both the map and the file.
 */
package com.pelmelin.support.io;

import com.google.gson.JsonParser;
import com.pelmelin.support.application.YApplication;
import com.pelmelin.support.cache.ICacheJson;

import java.io.File;
import java.util.HashMap;

public class CacheBufferImpl implements ICacheBuffer {

    private static final String CACHE_PATH = "/data/data/" + YApplication.getInstance().getPackageName() + "/files/cache/e";

    /**
     * Static, so all instances share one table; its keys are file names inside CACHE_PATH.
     */
    private static final HashMap<String, String> CACHE_JSON_HASH_MAP = new HashMap<>();

    private JsonParser jsonParser = new JsonParser();

    // 启动时把缓存目录中的文件全部载入内存表
    static {
        File file = new File(CACHE_PATH);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File cacheFile : files) {
                // Each value is the file's full text as returned by BuffeIOManager.read, or null
                // if that read failed.
                CACHE_JSON_HASH_MAP.put(cacheFile.getName(), BuffeIOManager.read(makePath(cacheFile.getName())));
            }
        } else {
            file.mkdirs();
        }
    }


    @Override
    public boolean add(String name, ICacheJson iCacheJson) {
        // An existing entry is removed and its file deleted first; the put and write below then
        // replace both.
        if (CACHE_JSON_HASH_MAP.containsKey(name)) {
            CACHE_JSON_HASH_MAP.remove(name);
            (new File(makePath(name))).delete();
        }
        // onSerialization() is called once for the map and again for the file, so the two match
        // only if it returns the same JSON each time.
        CACHE_JSON_HASH_MAP.put(name, iCacheJson.onSerialization().toString());
        BuffeIOManager.write(makePath(name), iCacheJson.onSerialization().toString());
        return true;
    }

    @Override
    public boolean set(String name, ICacheJson iCacheJson) {
        // set does exactly what add does.
        return add(name, iCacheJson);
    }

    @Override
    public <T extends ICacheJson> T read(String name) {
        throw new RuntimeException("未实现的方法");
    }

    @Override
    public <T extends ICacheJson> boolean read(String name, T target) {
        // Reads only the in-memory table and never the file; a name with no entry gives false.
        if (CACHE_JSON_HASH_MAP.get(name) == null)
            return false;
        // The stored text is parsed again on each call, so each target gets a fresh JsonObject;
        // text that is not a JSON object makes getAsJsonObject throw.
        target.onDeserialization(jsonParser.parse(CACHE_JSON_HASH_MAP.get(name)).getAsJsonObject());
        return true;
    }

    @Override
    public boolean remove(String name) {
        if (CACHE_JSON_HASH_MAP.containsKey(name)) {
            CACHE_JSON_HASH_MAP.remove(name);
            (new File(makePath(name))).delete();
            return true;
        }
        return false;
    }


    private static String makePath(String name) {
        return CACHE_PATH + "/" + name;
    }


}
