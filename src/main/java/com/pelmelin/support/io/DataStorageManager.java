/*
 * Holds one DataStorageImpl, created at class load, and returns that same instance to every
 * caller.
 */
package com.pelmelin.support.io;

/**
 * 描述：缓存容器
 **/
public class DataStorageManager {

    private static final IDataStorageAction storage = new DataStorageImpl();

    private DataStorageManager() {
    }

    public static final IDataStorageAction bindDataStorageAction() {
        return storage;
    }
}
