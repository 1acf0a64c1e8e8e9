/*
 * One daemon worker thread queues the backend calls, so a slow call delays every call queued after
 * it.
 */
package com.lantevo.net.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs backend calls off the main thread, one after another in the order they were asked for.
 */
public class AppExecutors {
    private static final ExecutorService networkIO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "network-io");
        // A daemon thread, so a pending call never keeps the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
