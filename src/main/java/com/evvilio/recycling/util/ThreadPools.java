/*
 * Process-wide holder of two executors created on demand: a fixed pool with one thread per
 * available processor and an unbounded cached pool. Every access goes through synchronized methods
 * on one lazily built instance.
 */
package com.evvilio.recycling.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static ThreadPools instance;

    private ExecutorService cachedPool;
    private ExecutorService fixedPool;
    /**
     * Read once, when the instance is built.
     */
    private final int threadCount = Runtime.getRuntime().availableProcessors();

    private ThreadPools() {

    }

    public synchronized static ThreadPools getInstance() {
        if (instance == null) {
            instance = new ThreadPools();
        }
        return instance;
    }

    public synchronized ExecutorService getFixedThreadPool() {
        // A shut-down fixed pool is replaced by a new one; the cached pool is only created while
        // null.
        if (fixedPool == null || fixedPool.isShutdown()) {
            fixedPool = Executors.newFixedThreadPool(threadCount);
        }
        return fixedPool;
    }

    public synchronized ExecutorService getCachedThreadPool() {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
        return cachedPool;
    }
}
