/*
 * Extracts a native library for the device's ABI from an APK and loads it by absolute path,
 * through one shared instance created eagerly when the class loads. Callers run
 * unpackNativeLibrary into a directory first, then load with the same directory and the bare
 * library name.
 */
package com.pelmelin.support.nativeLInk;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 链接本地库策略V0版本
 */

public class NativeLinkImplV0 implements INativeLinkAction {
    // 单例实例
    private static final NativeLinkImplV0 NATIVE_LINK_IMPL_V_0 = new NativeLinkImplV0();
    // 返回本实例对象
    public static final NativeLinkImplV0 getInstance() {
        return NATIVE_LINK_IMPL_V_0;
    }

    @Override
    public void load(String libName, String soPath) {
        // 库文件名由平台给出，如 libName 在 Linux 与 Android 上为 lib<libName>.so
        System.load(new File(soPath, System.mapLibraryName(libName)).getAbsolutePath());
    }

    @Override
    public void unpackNativeLibrary(String apkPath, String soPath, String libSoName) {
        // 取设备支持的第一个 APK 内含的 ABI，把 lib/<abi>/<libSoName> 解压到 soPath 目录
        try {
            ZipFile apk = new ZipFile(apkPath);
            // SUPPORTED_ABIS lists the device's ABIs in order of preference, so the first one
            // packed in the APK wins. If none matches, nothing is written.
            for (String abi : Build.SUPPORTED_ABIS) {
                ZipEntry entry = apk.getEntry("lib/" + abi + "/" + libSoName);
                if (entry != null) {
                    // Creates the target directory and any missing parents. The output file is
                    // overwritten if it already exists.
                    new File(soPath).mkdirs();
                    InputStream in = apk.getInputStream(entry);
                    FileOutputStream out = new FileOutputStream(new File(soPath, libSoName));
                    // Copies in 8 KB chunks until read returns -1 at the end of the entry.
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.close();
                    in.close();
                    break;
                }
            }
            apk.close();
        } catch (IOException e) {
            // I/O failures are only printed, never rethrown, so callers cannot tell a failed
            // extraction from a successful one.
            e.printStackTrace();
        }
    }
}
