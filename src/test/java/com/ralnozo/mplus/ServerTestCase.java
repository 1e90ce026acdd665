package com.ralnozo.mplus;

import android.os.Looper;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.server.MplusServer;
import com.ralnozo.mplus.util.SPUtils;
import com.zaldato.sdk.ZaldaToSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test against the server stand-in: the app's host setting and payment gateway point at it,
 * its state is back at the seed, and the billing stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected MplusServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = MplusServer.get();
        server.reset();
        SPUtils.put("et_server", server.url());
        Api.HOST = server.url();
        Constants.URL = server.url() + "/app/gateway/charge";
        ZaldaToSDK.paidForTest = false;
    }

    /** Runs what the last tap left on the main thread: ButterKnife takes taps again from there. */
    @After
    public void runPendingTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks until the condition holds, as replies arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
