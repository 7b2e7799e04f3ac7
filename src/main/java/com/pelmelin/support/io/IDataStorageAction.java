package com.pelmelin.support.io;

/**
 * 描述：存储接口/实现存储管理器
 **/
public interface IDataStorageAction {
    /**
     * 保存数据
     *
     * @param writeID           写入执行ID，用于区分写入操作
     * @param path              写入路径
     * @param content           写入的内容
     * @param dataStorageResult 结果监听器
     */
    void writeV0(int writeID, String path, String content, IDataStorageResult dataStorageResult);

    /**
     * 读取操作
     *
     * @param path 路径
     */
    String readV0(String path);
}
