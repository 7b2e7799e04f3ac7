/*
 * Forwards storage calls to NativeDataIO_V0 and turns the write's return value into a true or
 * false result.
 */
package com.pelmelin.support.io;

public class DataStorageImpl implements IDataStorageAction {


    @Override
    public void writeV0(int writeID, String path, String content, IDataStorageResult dataStorageResult) {
        // The result is true only when the native return value equals content.length(); for
        // example, content "hello" needs 5.
        dataStorageResult.onWriteResult(writeID, NativeDataIO_V0.writeV0(path, content) == content.length());
    }

    @Override
    public String readV0(String path) {
        return NativeDataIO_V0.readV0(path);
    }

}
