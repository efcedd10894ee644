package com.zalsalio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.Before;

import stub.ContentServer;

/**
 * Starts the content stand-in and lets the paused main looper run until the app's answers arrive.
 */
public abstract class AppTestSupport {

    @Before
    public void startServer() throws Exception {
        ContentServer.startOnce();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
