/*
 * Checks the two bank pickers reached from the Find tab, progress query and card activation. Each
 * one shows a bank grid, and tapping a bank opens a web page titled with that bank and loading its
 * address. A further test makes the page's request fail and expects the loading dialog to close.
 * Both pickers are launched with the intent the Find entry actually started, so they receive the
 * same extras.
 */
package com.ixtetix.mobileloan.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.ProgressActivity;
import com.ixtetix.mobileloan.main.activitys.ProgressWebActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.ActiveSelectActivity;
import com.ixtetix.mobileloan.util.NetConfigs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class ProgressActivityTest extends AppTestCase {

    @Test
    public void progressQueryListsTheBanksWithAProgressPageAndOpensIt() {
        ProgressActivity progress = launch(ProgressActivity.class, fromFindEntry(R.id.rl_find_select, ProgressActivity.class));
        assertEquals("进度查询", text(progress, R.id.title_tv));
        assertEquals("[招商银行, 工商银行, 建设银行, 中信银行, 平安银行]", banks(progress));
        ProgressWebActivity page = tap(progress, 2);
        assertEquals("建设银行", text(page, R.id.title_tv));
        assertEquals("http://m.bank.example/ccb/progress", shadowOf((WebView) page.findViewById(R.id.web_info)).getLastLoadedUrl());
    }

    @Test
    public void activationListsTheBanksWithAnActivationPageAndOpensIt() {
        ActiveSelectActivity activation = launch(ActiveSelectActivity.class,
                fromFindEntry(R.id.rl_find_credit, ActiveSelectActivity.class));
        assertEquals("信用卡激活", text(activation, R.id.title_tv));
        assertEquals("[招商银行, 建设银行, 广发银行, 平安银行]", banks(activation));
        ProgressWebActivity page = tap(activation, 2);
        assertEquals("广发银行", text(page, R.id.title_tv));
        assertEquals("http://m.bank.example/cgb/activate", shadowOf((WebView) page.findViewById(R.id.web_info)).getLastLoadedUrl());
    }

    @Test
    public void aFailedAnswerClosesTheLoadingDialog() {
        // Appending to the static host sends the page's request to another path, which the test
        // expects to fail, and the dialog must still close.
        NetConfigs.HOST += "v0/";
        Robolectric.buildActivity(ProgressActivity.class).setup();
        waitUntil("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Builds a main activity, opens Find, and idles the looper so the tab's fragment is in place.
     * It then clicks the entry and returns the intent that click started for the given screen.
     */
    private Intent fromFindEntry(int entry, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_bottom_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return started(screen);
    }

    /**
     * Returns the bank names in grid order as a List's toString, for example "[A, B]", which the
     * tests compare as a single string.
     */
    private static String banks(Activity activity) {
        GridView grid = activity.findViewById(R.id.grid_progress);
        // The adapter is only checked after it is set, because reading the grid before the bank
        // list arrives would fail on null.
        waitUntil("banks", () -> grid.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(text(grid.getAdapter().getView(i, null, grid), R.id.tv_title_pro));
        }
        return names.toString();
    }

    /**
     * Clicks the grid item at the given position, passing the position as its id too, then
     * launches the web page from the intent that click started.
     */
    private static ProgressWebActivity tap(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid_progress);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return launch(ProgressWebActivity.class, started(ProgressWebActivity.class));
    }
}
