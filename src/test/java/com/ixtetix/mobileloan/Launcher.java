/*
 * Boots the app's launcher activity under Robolectric against a local LoanServer and waits for the
 * home screen's two lists and banner pager to fill. It then prints every visible non-empty text in
 * reading order and writes the decor view as a PNG to target/screenshot.png. The server's address
 * goes into the static NetConfigs.HOST before the activity is built, so the app's requests reach
 * it. The server is stopped in a finally block whatever happens, and nothing is asserted.
 */
package com.ixtetix.mobileloan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetix.mobileloan.util.NetConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import loanserver.LoanServer;

/**
 * The start, not a test: runs the app as Android would under Robolectric, against the server
 * replacement, prints the texts on the first screen top to bottom and saves a screenshot.
 * Run it with {@code mvn -q test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Launcher {

    @Test
    public void run() throws Exception {
        // The port actually used is read back with getPort for the host string, so the 0 here
        // never appears in an address.
        LoanServer server = new LoanServer(0);
        server.start();
        NetConfigs.HOST = "http://localhost:" + server.getPort() + "/";
        System.out.println("server replacement at " + NetConfigs.HOST);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, resume and visible, as a launch
            // from the home screen would.
            Activity activity = Robolectric.buildActivity(main, launch).setup().get();
            View root = activity.getWindow().getDecorView();

            ListView products = activity.findViewById(R.id.listView_center_homePager_popularProduct);
            ListView cards = activity.findViewById(R.id.listView_center_homePager_popularCredit);
            ViewPager banners = activity.findViewById(R.id.viewPager);
            // Polls for up to 15 seconds, idling the main looper each round so posted callbacks
            // reach the views. If the deadline passes with a list still empty, it carries on and
            // prints whatever is there.
            long deadline = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < deadline
                    && (products.getCount() == 0 || cards.getCount() == 0 || banners.getAdapter().getCount() == 0)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A moment for the images, loaded after the lists.
            for (int i = 0; i < 30; i++) {
                // Thirty rounds of idle plus 50 ms is about 1.5 seconds in all, and no round
                // checks whether an image has arrived.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            System.out.println("== " + activity.getClass().getSimpleName() + ", texts top to bottom:");
            List<TextView> texts = new ArrayList<>();
            collect(root, texts);
            // Sorts by screen row first and column second. Views at (20, 100) and (200, 100) share
            // y = 100, so the one at x = 20 prints first, and a view at y = 90 comes before both.
            texts.sort((a, b) -> {
                int[] pa = new int[2], pb = new int[2];
                a.getLocationOnScreen(pa);
                b.getLocationOnScreen(pb);
                return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
            });
            for (TextView text : texts) {
                System.out.println(text.getText());
            }

            // The bitmap takes the decor view's laid-out size, about 720 by 1480 pixels for the
            // configured 360×740 dp screen at xhdpi (2 px per dp). Native graphics mode is what
            // lets draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshot.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file);
        } finally {
            server.stop();
        }
    }

    /** The text views on screen that show some text. */
    private static void collect(View view, List<TextView> texts) {
        // A hidden or fully off-screen view returns before its children are visited, so nothing
        // inside a hidden group is collected.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their labels and typed text are
        // collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
