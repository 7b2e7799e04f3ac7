package com.pelmelin.support.io;

/**
 * 描述：接口
 **/
public interface IDataStorageResult {
    /**
     * 具体的写入结果回调
     *
     * @param writeID 写入ID
     * @param result  写入结果，true表示成功，false表示失败
     */
    void onWriteResult(int writeID, boolean result);
}
