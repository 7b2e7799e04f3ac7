package com.pelmelin.support.nativeLInk;

/**
 * 原生代码链接接口
 */

public interface INativeLinkAction {

    // 加载动态库
    void load(String libName, String soPath);

    // 解压so库
    void unpackNativeLibrary(String apkPath, String soPath, String libSoName);
}
