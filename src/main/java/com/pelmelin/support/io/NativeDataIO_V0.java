/*
 * Native file I/O from the yqh_bufferio_v0 library, which is loaded when the class initializes;
 * both methods are implemented in that library.
 */
package com.pelmelin.support.io;

/**
 * 描述：原生层级文件操作库，V0版本
 **/
public class NativeDataIO_V0 {
    static {
        System.loadLibrary("yqh_bufferio_v0");
    }

    private NativeDataIO_V0() {
    }

    /**
     * 保存数据，通过底层jni实现保存本地数据
     */
    public static final native int writeV0(String path, String content);

    /**
     * 读取操作
     */
    public static final native String readV0(String path);

}
