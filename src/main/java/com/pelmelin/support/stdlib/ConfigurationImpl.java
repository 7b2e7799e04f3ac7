/*
 * Serves configuration as string key/value pairs from one static in-memory map shared by every
 * instance. initConfiguration must run first: it empties the map and fills it from the callback,
 * so a second call replaces all earlier entries, including values added with put or set. Reads and
 * writes then go straight to that map.
 */
package com.pelmelin.support.stdlib;

import com.pelmelin.support.action.IConfigurationAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件读取实现类
 */

public class ConfigurationImpl implements IConfigurationAction<String, String, String> {
    // 内存缓存配置文件
    private static final Map<String, String> CONFIGURATION_MAP = new HashMap<>();
    // 初始化配置文件信息
    public static final void initConfiguration(IInitConfigurationCallback configurationCallback) {
        CONFIGURATION_MAP.clear();
        // A null map from initConfigurationMap makes putAll throw, after the old entries are
        // already cleared.
        CONFIGURATION_MAP.putAll(configurationCallback.initConfigurationMap());
    }
    public interface IInitConfigurationCallback {
        String getConfigurationAbsPath();
        Map<String, String> initConfigurationMap();
    }

    @Override
    public String get(String key) {
        return CONFIGURATION_MAP.get(key);
    }

    @Override
    public boolean put(String key, String val) {
        // True only when the key had no previous value or was mapped to null; false means an
        // existing value was overwritten.
        return CONFIGURATION_MAP.put(key,val) == null;
    }

    @Override
    public boolean has(String key) {
        return CONFIGURATION_MAP.containsKey(key);
    }

    @Override
    public String remove(String key) {
        return CONFIGURATION_MAP.remove(key);
    }

    @Override
    public String set(String key, String val) {
        // Removing before putting returns the old value, or null if the key was absent.
        String pre = CONFIGURATION_MAP.remove(key);
        CONFIGURATION_MAP.put(key, val);
        return pre;
    }

}
