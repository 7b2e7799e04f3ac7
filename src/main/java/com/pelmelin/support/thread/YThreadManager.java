package com.pelmelin.support.thread;

/**
 * 描述：线程池容器
 **/
public class YThreadManager {

    /**
     * A single YThreadImpl is returned to every caller of bindThreadService.
     */
    private static final IThread THREAD = new YThreadImpl();

    private YThreadManager() {
    }

    public static final IThread bindThreadService() {
        return THREAD;
    }
}
