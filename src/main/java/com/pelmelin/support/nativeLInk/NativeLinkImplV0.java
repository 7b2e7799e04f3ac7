package com.pelmelin.support.nativeLInk;

/**
 * 链接本地库策略V0版本
 */

public class NativeLinkImplV0 implements INativeLinkAction {
    // 单例实例
    private static final NativeLinkImplV0 NATIVE_LINK_IMPL_V_0 = new NativeLinkImplV0();
    // 返回本实例对象
    public static final NativeLinkImplV0 getInstance() {
        // Created eagerly when the class loads, so every caller shares this one instance.
        return NATIVE_LINK_IMPL_V_0;
    }

    @Override
    public void load(String libName, String so) {
    }

    @Override
    public void unpackNativeLibrary(String apkPath, String soPath, String libSoName) {

    }
}
