package com.pelmelin.support.nativeLInk;

/**
 * 加载本地so库管理
 */

public class NativeLibraryLoadImpl {

}
