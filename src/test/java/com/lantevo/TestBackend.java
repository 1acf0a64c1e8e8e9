package com.lantevo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantevo.net.net.AppExecutors;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Starts the backend stand-in on a free port and points HttpUtils at it (System property
 * api.base.url). One server per Robolectric sandbox, so the Backend test hooks a test calls act on
 * the server the app talks to.
 */
public final class TestBackend {
    /**
     * Null until the first start. Once the server is running, later calls reuse it.
     */
    private static String url;

    public static synchronized void start() {
        if (url == null) {
            try {
                // Port 0 lets the server pick a free port, and the returned port goes into the
                // base address.
                url = "http://127.0.0.1:" + Backend.start(0) + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("api.base.url", url);
        // Bugly (started by WelcomeActivity) reports to this machine too, never to its own host
        CrashReport.setServerUrl(url);
    }

    /** Waits until the backend calls asked for so far have run, then runs the main looper. */
    public static void drain() {
        CountDownLatch latch = new CountDownLatch(1);
        // The countdown is queued on the same network executor as the app's backend calls.
        AppExecutors.runNetworkIO(latch::countDown);
        try {
            // Waits up to 20 s; a timeout is not reported, and the looper runs either way.
            latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        // Deadline 10 s from now, checked after each condition test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs main-thread callbacks before each check, so results delivered to the main
            // thread become visible.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend");
            }
            try {
                // The short sleep lets background threads progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
