package com.pelmelin.support.thread;

/**
 * Runs a task off the calling thread.
 */
public interface IThread {
    void start(Runnable run);
}
