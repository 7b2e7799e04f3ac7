/*
 * Robolectric tests for the stdlib helpers: the TempCache and MemoryCacheImpl maps,
 * ConfigurationImpl seeded by a callback, Stdlib and DateFormat formatting, JsonObjectParser,
 * permission checks and requests keyed by type code, and a view operator that reads EditText text,
 * encodes images as Base64 and draws a view into bytes.
 */
package com.pelmelin.support.stdlib;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmelin.support.Ref.MemoryCacheImpl;
import com.pelmelin.support.action.IViewOperatorAction;
import com.pelmelin.support.application.YApplication;
import com.telbezo.smallbambooshoots.stdlib.TempCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StdlibTest {
    /**
     * JUnit builds a new StdlibTest for every test method, so each test runs with a freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tempCacheSetOnlyReplaces() {
        TempCache cache = YApplication.getTempCache();
        cache.addValue("floor", 3);
        // setValue only replaces: on "absent" it adds nothing, as hasValue shows below.
        cache.setValue("floor", 4);
        cache.setValue("absent", 1);
        assertEquals(4, cache.getValue("floor"));
        assertFalse(cache.hasValue("absent"));
        assertEquals(4, cache.remove("floor"));
        assertNull(cache.getValue("floor"));
    }

    @Test
    public void memoryCacheSetReturnsOldValue() {
        MemoryCacheImpl cache = MemoryCacheImpl.getInstance();
        cache.put("crane", "一号");
        // set returns the value it replaced, and removing a missing key gives null instead of
        // throwing.
        assertEquals("一号", cache.set("crane", "二号"));
        assertEquals("二号", cache.<String>remove("crane"));
        assertNull(cache.get("crane"));
        assertNull(cache.remove("crane"));
    }

    @Test
    public void configurationFilledFromCallback() {
        // initConfiguration is static, and a ConfigurationImpl built afterwards sees the map that
        // the callback returned.
        ConfigurationImpl.initConfiguration(new ConfigurationImpl.IInitConfigurationCallback() {
            public String getConfigurationAbsPath() {
                return null;
            }

            public Map<String, String> initConfigurationMap() {
                // The HashMap copy keeps the map mutable, because Collections.singletonMap alone
                // throws on put.
                return new HashMap<>(Collections.singletonMap("host", "127.0.0.1"));
            }
        });
        ConfigurationImpl configuration = new ConfigurationImpl();
        assertEquals("127.0.0.1", configuration.get("host"));
        assertTrue(configuration.put("port", "80"));
        // put returns false for an existing key yet still stores the value, since set next returns
        // "8080".
        assertFalse(configuration.put("port", "8080"));
        assertEquals("8080", configuration.set("port", "90"));
        assertEquals("90", configuration.remove("port"));
        assertFalse(configuration.has("port"));
    }

    @Test
    public void stdlibHelpers() {
        assertTrue(Stdlib.IsPhone("13812345678"));
        // This number has the same length as the one that passes, so the rejection comes from its
        // leading digits.
        assertFalse(Stdlib.IsPhone("15412345678"));
        assertFalse(Stdlib.IsPhone(null));
        assertEquals("3.14", Stdlib.doubleValue(3.14159));
        // Two decimals are kept and a zero integer part is dropped, so 0.5 gives ".50" while
        // 3.14159 rounds to "3.14".
        assertEquals(".50", Stdlib.doubleValue(0.5));
        // GregorianCalendar counts months from 0, so month 11 prints as 12 in all three formats.
        GregorianCalendar day = new GregorianCalendar(2026, 11, 17, 8, 30, 5);
        assertEquals("2026/12/17", Stdlib.formatDate(day.getTimeInMillis()));
        assertEquals("2026年12月17日", DateFormat.format(day.getTime()));
        assertEquals("2026-12-17 08:30:05", DateFormat.formatHMS(day.getTime()));
        for (int i = 0; i < 100; i++) {
            assertEquals(6, String.valueOf(Stdlib.getRandomInt()).length());
        }
        assertEquals(2, JsonObjectParser.makeJsonObject("{\"a\":{\"b\":2}}").getAsJsonObject("a").get("b").getAsInt());
        assertEquals(3, JsonObjectParser.makeJsonArray("[1,2,3]").size());
        Map<String, Object> map = Collections.singletonMap("list", Arrays.asList(1, 2));
        assertTrue(JsonObjectParser.mapToJsonObject(map).get("list").isJsonArray());
    }

    @Test
    public void permissionCheckedAndRequestedByType() {
        PersimissionImpl persimission = new PersimissionImpl(activity, (code, ok) -> { });
        // check stays false until the permission is granted to the application.
        assertFalse(persimission.check(persimission.getTYPE_CAMERA()));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(persimission.check(persimission.getTYPE_CAMERA()));
        // check(99) is false, and applys below skips 99.
        assertFalse(persimission.check(99));
        // apply uses the type code itself as the request code and asks only for SEND_SMS for the
        // SMS type.
        persimission.apply(persimission.getTYPE_SMS());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(persimission.getTYPE_SMS(), request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS}, request.requestedPermissions);
        persimission.apply(persimission.getTYPE_LOCATION());
        // This grants whatever the location request asked for, so the test does not depend on
        // which permissions that type maps to.
        shadowOf(activity.getApplication()).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(persimission.check(persimission.getTYPE_LOCATION()));
        PersimissionGroupImpl group = new PersimissionGroupImpl(activity, (code, ok) -> { });
        // The first argument is the request code; the later type codes become permissions in
        // order, and 99 adds none.
        group.applys(50, group.getTYPE_CAMERA(), 99, group.getTYPE_STORAGE());
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(50, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void viewOperatorReadsTextImagesAndViews() {
        IViewOperatorAction operator = ViewOperatorManager.bindViewOperator();
        EditText edit = new EditText(activity);
        assertTrue(operator.editTextValueIsEmpty(edit));
        edit.setText("张工");
        assertEquals("张工", operator.getEditTextValue(edit));
        assertFalse(operator.editTextValueIsEmpty(edit));
        Bitmap red = Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(red);
        byte[] png = Base64.decode(operator.imageToBase64(image), Base64.DEFAULT);
        // The decoded bytes give back the exact red pixel, and the next line shows that the
        // ImageView path encodes the same bytes as its bitmap.
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(2, 2));
        assertEquals(operator.imageToBase64(image), operator.bitmapToBase64(red));
        View view = new View(activity);
        view.setBackgroundColor(Color.BLUE);
        view.setLayoutParams(new FrameLayout.LayoutParams(6, 3));
        // The view is never attached, yet the picture is six pixels wide, so its size comes from
        // the LayoutParams; pixel (5, 2) is the bottom-right one of the 6 by 3 area.
        byte[] picture = operator.copyViewCacheBitmap(view);
        Bitmap drawn = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        assertEquals(6, drawn.getWidth());
        assertEquals(Color.BLUE, drawn.getPixel(5, 2));
    }
}
