package com.ixtetix.mobileloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtetix.mobileloan.util.NetConfigs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** The next activity started, which must be of this class. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity an intent names, as Android would on startActivity. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row at this position of the list's own adapter (headers included). */
    protected static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The list shown by the last popup window. */
    protected static ListView popupList() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The device loses its network. */
    protected static void disconnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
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

    /** Scrolls a pull-to-refresh list to its end, then pulls up. */
    protected static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        for (int i = 0; i < list.getCount(); i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        drag(view, view.getHeight() - 20, view.getHeight() - 60, -600);
    }
}
