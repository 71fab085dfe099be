package com.ixtetix.mobileloan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixtetix.mobileloan.util.NetConfigs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import loanserver.LoanServer;

/**
 * Runs each test against its own server replacement, started on a free port, with the app's
 * HOST pointed at it and the city back at 北京.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected LoanServer server;

    @Before
    public void startServer() throws IOException {
        server = new LoanServer(0);
        server.start();
        NetConfigs.HOST = "http://localhost:" + server.getPort() + "/";
        NetConfigs.city = "bj";
        NetConfigs.CN = "北京";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger dragging a pull-to-refresh view from y0 through y1 to y2 and letting go. */
    protected static void drag(View view, float y0, float y1, float y2) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float[] ys = {y0, y0 + (y1 - y0) / 2, y1, y2};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y2, 0));
    }

    protected static void pullDown(View view) {
        drag(view, 20, 60, 600);
    }

    protected static void pullUp(View view) {
        drag(view, view.getHeight() - 20, view.getHeight() - 60, -600);
    }
}
