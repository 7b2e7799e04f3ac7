/*
 * Runs each submitted Runnable asynchronously on a thread pool that each instance builds from the
 * processor count.
 */
package com.pelmelin.support.thread

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class YThreadImpl : IThread {

    private var threadPool: Executor

    init {
        val cpuCount = Runtime.getRuntime().availableProcessors();

        // The queue is unbounded, so once cpuCount threads are busy, new tasks wait in line.
        threadPool = ThreadPoolExecutor(cpuCount, cpuCount * 2, 1L, TimeUnit.SECONDS, LinkedBlockingQueue())
    }

    override fun start(run: Runnable) {
        threadPool.execute(run)
    }

}
