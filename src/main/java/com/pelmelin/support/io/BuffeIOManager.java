/*
 * Static helpers that read and write whole text files, plus a cache directory under the app's data
 * folder where ICacheJson objects are stored as JSON text. writeCacheData serializes an object
 * into a named file. readCache either builds a new instance through its no-argument constructor or
 * fills one the caller passes. Errors are printed and swallowed: a failed write leaves no sign,
 * and a failed read returns null.
 */
package com.pelmelin.support.io;

import com.pelmelin.support.application.YApplication;
import com.pelmelin.support.cache.ICacheJson;
import com.pelmelin.support.stdlib.JsonObjectParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * 描述：IO管理类
 **/
public class BuffeIOManager {
    /**
     * Computed at class load from YApplication.getInstance(), so the application instance must
     * exist before this class is first used.
     */
    private static final String CACHE_PATH = "/data/data/" + YApplication.getInstance().getPackageName() + "/files/cache/";

    static {
        // mkdirs also creates missing parent folders; if it fails, later writes only print an
        // IOException.
        File file = new File(CACHE_PATH);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
    }

    private BuffeIOManager() {
    }

    /**
     * 写缓存文件，只能覆盖原文件
     * @param path    文件路径
     * @param content 文件内容
     */
    public static final void write(String path, String content) {
        // FileWriter without append truncates the file, so each call replaces the whole content.
        // try-with-resources closes the writer even when writing throws.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(path))) {
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取缓存文件，失败时返回null
     */
    public static final String read(String path) {
        String content = null;
        try {
            // The buffer is sized from the file's byte length. For a missing file, the FileReader
            // below throws FileNotFoundException and read returns null.
            int length = (int) (new File(path)).length();
            char[] cache = new char[length];
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(path))) {
                // The length counts bytes; multi-byte text gives fewer chars, so only those read are kept.
                content = new String(cache, 0, bufferedReader.read(cache, 0, length));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 写入cache目录中的文件
     */
    public static final void writeCacheData(String name, ICacheJson iCacheJson) {
        // Overwrites the file with this name inside the cache directory, using the JSON text of
        // onSerialization().
        write(CACHE_PATH + name, iCacheJson.onSerialization().toString());
    }

    /**
     * 在cache目录中读取文件
     */
    public static final <T extends ICacheJson> T readCache(String name, Class<T> target) {
        try {
            String cache = read(CACHE_PATH + name);
            // A name with no file gives null.
            if (cache == null)
                return null;
            // The target class needs a public no-argument constructor; otherwise a reflective
            // exception is caught below and null is returned.
            T t = target.getConstructor().newInstance();
            t.onDeserialization(JsonObjectParser.makeJsonObject(cache));
            return t;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化该实例为内部缓存初始化实例
     */
    public static final <T extends ICacheJson> void readCache(String name, T cache) {
        // null is rejected up front because there is no instance to fill, unlike the Class
        // overload, which creates one.
        if (cache == null) {
            throw new NullPointerException("不能初始化一个空的缓存实例！");
        }
        String json = read(CACHE_PATH + name);
        // A name with no file leaves the instance as it is.
        if (json != null)
            cache.onDeserialization(JsonObjectParser.makeJsonObject(json));
    }

}
