/*
 * Robolectric tests for the storage helpers: native-backed text files, CacheInterfaceImplV0
 * entries, @StringSaveCache fields copied through a Bundle, BuffeIOManager and CacheBufferManager
 * files holding ICacheJson models, ImageWriteImpl bitmap saves and NativeLinkImplV0 library
 * unpacking. Site is the model, stored as a single "name" property. Files go in a TemporaryFolder
 * that JUnit clears after each test, except for the buffer's fixed app folder. Cache writes are
 * checked through a fresh instance that Waits.until polls.
 */
package com.pelmelin.support.io;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pelmelin.support.R;
import com.pelmelin.support.Waits;
import com.pelmelin.support.cache.ICacheJson;
import com.pelmelin.support.cache.SaveCacheHelper;
import com.pelmelin.support.cache.StringSaveCache;
import com.pelmelin.support.cache.V1.CacheInterfaceImplV0;
import com.pelmelin.support.nativeLInk.NativeLinkImplV0;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * The public no-arg constructor lets tests pass an empty Site for readCache or buffer.read to
     * fill.
     */
    public static class Site implements ICacheJson {
        public String name;

        public Site() {
        }

        Site(String name) {
            this.name = name;
        }

        public JsonObject onSerialization() {
            JsonObject json = new JsonObject();
            json.addProperty("name", name);
            return json;
        }

        public void onDeserialization(JsonObject json) {
            // With no "name" key, get returns null and getAsString throws a NullPointerException.
            name = json.get("name").getAsString();
        }

        public String getCacheKey() {
            return "site";
        }
    }

    /**
     * The test expects the Bundle to hold city already trimmed, so the callMethodName method is
     * applied before the value is stored.
     */
    static class Form {
        @StringSaveCache(key = "name")
        String name = "王五";
        @StringSaveCache(key = "city", callMethodName = "trim")
        String city = " 上海 ";
        @StringSaveCache(key = "note")
        String note = "无";
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * A new instance reads what the first one persisted; Waits.until reruns the construction,
     * pause and read until the condition holds.
     */
    private static String stored(String key) throws InterruptedException {
        CacheInterfaceImplV0 cache = new CacheInterfaceImplV0(RuntimeEnvironment.getApplication());
        Thread.sleep(100);
        return cache.get(key);
    }

    @Test
    public void dataStorageWritesUtf8ThroughNativeLibrary() throws Exception {
        File file = new File(temp.getRoot(), "a.txt");
        List<String> results = new ArrayList<>();
        IDataStorageAction storage = DataStorageManager.bindDataStorageAction();
        // The text ends with one surrogate pair, which UTF-8 stores in four bytes, so the byte
        // check below fails if it is written as two separate halves.
        storage.writeV0(1, file.getPath(), "混凝土 C30 \uD83D\uDE00", (id, ok) -> results.add(id + ":" + ok));
        // The parent folder does not exist, and the expected false shows that writeV0 does not
        // create it.
        storage.writeV0(2, temp.getRoot() + "/none/b.txt", "x", (id, ok) -> results.add(id + ":" + ok));
        // The results are checked right after the calls, so each callback runs before writeV0
        // returns.
        assertEquals("[1:true, 2:false]", results.toString());
        assertArrayEquals("混凝土 C30 \uD83D\uDE00".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        assertEquals("混凝土 C30 \uD83D\uDE00", storage.readV0(file.getPath()));
        assertNull(storage.readV0(file.getPath() + ".missing"));
    }

    @Test
    public void cacheIsFoundAgainByNewInstance() throws Exception {
        CacheInterfaceImplV0 cache = new CacheInterfaceImplV0(RuntimeEnvironment.getApplication());
        cache.put("user", "李四");
        assertEquals("李四", cache.set("user", "赵六"));
        Waits.until(() -> "赵六".equals(stored("user")));
        // remove returns the removed value, and the wait then checks that the persisted entry is
        // gone.
        assertEquals("赵六", cache.remove("user"));
        Waits.until(() -> stored("user") == null);
    }

    @Test
    public void stringFieldsSavedIntoBundleAndRestored() throws Exception {
        Bundle bundle = new Bundle();
        SaveCacheHelper.String.SaveStringCacheData(new Form(), bundle);
        assertEquals("上海", bundle.getString("city"));
        // With note absent from the Bundle, InitStringCacheData must leave that field's "新" value
        // alone.
        bundle.remove("note");
        Form restored = new Form();
        restored.name = restored.city = null;
        restored.note = "新";
        SaveCacheHelper.String.InitStringCacheData(restored, bundle);
        assertEquals("王五", restored.name);
        assertEquals("上海", restored.city);
        assertEquals("新", restored.note);
    }

    @Test
    public void buffeIOWritesTextAndCacheModels() {
        String path = new File(temp.getRoot(), "log.txt").getPath();
        BuffeIOManager.write(path, "塔吊检查 ok");
        assertEquals("塔吊检查 ok", BuffeIOManager.read(path));
        assertNull(BuffeIOManager.read(temp.getRoot() + "/missing"));
        assertNull(BuffeIOManager.readCache("missing", Site.class));
        // readCache with a Class returns a new object, while readCache with an instance fills that
        // object in place.
        BuffeIOManager.writeCacheData("site", new Site("一号楼"));
        assertEquals("一号楼", BuffeIOManager.readCache("site", Site.class).name);
        Site into = new Site();
        BuffeIOManager.readCache("site", into);
        assertEquals("一号楼", into.name);
    }

    @Test
    public void cacheBufferReloadsAddsReadsAndRemoves() {
        // Seeding a file named saved shows that the buffer reads each key from a file of that name
        // in this folder.
        File folder = new File("/data/data/com.torvivio.construction/files/cache/e");
        folder.mkdirs();
        BuffeIOManager.write(folder + "/saved", "{\"name\":\"旧楼\"}");
        ICacheBuffer buffer = CacheBufferManager.bindCacheBufferIntercace();
        Site site = new Site();
        buffer.read("saved", site);
        assertEquals("旧楼", site.name);
        buffer.add("site", new Site("二号楼"));
        assertTrue(new File(folder, "site").exists());
        buffer.read("site", site);
        assertEquals("二号楼", site.name);
        // remove is true only when the key existed; afterwards read is false and the file is
        // deleted.
        assertTrue(buffer.remove("site"));
        assertFalse(buffer.remove("site"));
        assertFalse(buffer.read("site", site));
        assertFalse(new File(folder, "site").exists());
    }

    @Test
    public void imageWriterSavesShownPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageWriteImpl writer = new ImageWriteImpl(activity);
        List<String> results = new ArrayList<>();
        writer.registerListener((ok, code) -> results.add(ok + ":" + code));
        writer.setImageValue(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Without a path the save fails with CODE_PATHISNULL, and the later "false:0" shows that
        // this code is 0.
        writer.saveNoDialog();
        assertEquals("[false:" + ImageWriteImpl.CODE_PATHISNULL + "]", results.toString());
        File file = new File(temp.getRoot(), "a.png");
        writer.setPath(file.getPath());
        writer.saveNoDialog();
        // ImageIO.read gives null for data it cannot decode, so a non-null result proves an image
        // was written.
        assertNotNull(ImageIO.read(file));
        assertTrue(file.delete());
        // save first shows a dialog; its left button closes it and saves, which adds "true:0".
        writer.save();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.basis_dialog_left).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[false:0, true:0, true:0]", results.toString());
        assertTrue(file.exists());
    }

    @Test
    public void nativeLibraryUnpackedForDeviceAbiAndLoaded() throws Exception {
        // Only the entry for the device's first ABI holds byte 2, so the unpacked content shows
        // which entry was picked.
        File apk = temp.newFile("app.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("lib/mips/libdemo.so"));
        zip.write(1);
        zip.putNextEntry(new ZipEntry("lib/" + Build.SUPPORTED_ABIS[0] + "/libdemo.so"));
        zip.write(2);
        zip.close();
        File folder = new File(temp.getRoot(), "so");
        NativeLinkImplV0.getInstance().unpackNativeLibrary(apk.getPath(), folder.getPath(), "libdemo.so");
        assertArrayEquals(new byte[]{2}, Files.readAllBytes(new File(folder, "libdemo.so").toPath()));
        // The test passes as long as load throws nothing.
        NativeLinkImplV0.getInstance().load("yqh_bufferio_v0", System.getProperty("java.library.path"));
    }
}
