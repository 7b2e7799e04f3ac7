package com.pelmelin.support;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work on other threads, running what they post to the main looper meanwhile.
 */
public final class Waits {
    public interface Check {
        boolean ok() throws Exception;
    }

    public static void until(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
