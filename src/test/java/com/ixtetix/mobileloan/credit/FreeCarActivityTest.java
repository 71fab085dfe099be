/*
 * Tests FreeCarActivity, the discount list opened from the credit tab's more entry. It covers
 * paging by pull up, asking again for a page that failed, filtering by bank, and the end-date text
 * in each row. The @Before waits for the first page, twelve adapter rows, so every test starts
 * loaded.
 */
package com.ixtetix.mobileloan.credit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.FreeCredit;
import com.ixtetix.mobileloan.main.activitys.FreeCarActivity;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.util.NetConfigs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FreeCarActivityTest extends AppTestCase {

    private FreeCarActivity discounts;
    private ListView rows;

    @Before
    public void openFromTheCreditTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_bottom_credit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_free_car).performClick();
        discounts = launch(FreeCarActivity.class, started(FreeCarActivity.class));
        rows = ((PullToRefreshListView) discounts.findViewById(R.id.free_pull_refresh_scrollview)).getRefreshableView();
        // As in the card lists, two rows are not discounts and the first discount is row 1, so 12
        // rows hold ten discounts.
        waitUntil("first page", () -> rows.getAdapter().getCount() == 12);
    }

    @Test
    public void pullingUpAddsTheNextPageAndARowOpensItsOwnPage() {
        pullUp(discounts.findViewById(R.id.free_pull_refresh_scrollview));
        // Fourteen rows: the second page adds two discounts.
        waitUntil("second page", () -> rows.getAdapter().getCount() == 14);

        // Row 12 is the first discount from page two, whose link ends in id=12.
        clickRow(rows, 12);
        assertEquals("http://8.yun.loanapp.example/Youhui/detail&city=bj&id=12",
                started(CreditInfoDetailActivity.class).getStringExtra("h5"));
    }

    @Test
    public void aFailedPageEndsThePullAndTheNextPullAsksForItAgain() {
        String host = NetConfigs.HOST;
        NetConfigs.HOST += "img/gone/";
        pullUp(discounts.findViewById(R.id.free_pull_refresh_scrollview));
        waitUntil("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        NetConfigs.HOST = host;
        pullUp(discounts.findViewById(R.id.free_pull_refresh_scrollview));
        // Reaching 14 rows after the failed pull shows the failed page was asked for again, not
        // skipped.
        waitUntil("second page", () -> rows.getAdapter().getCount() == 14);
    }

    @Test
    public void pickingABankShowsOnlyItsDiscountsFromPageOne() {
        discounts.findViewById(R.id.loc_title).performClick();
        waitUntil("banks", () -> {
            discounts.findViewById(R.id.loc_title).performClick();
            return popupList().getCount() == 7;
        });
        // Row 6 is the last of the seven, 平安银行, which becomes the title.
        clickRow(popupList(), 6);
        assertEquals("平安银行", text(discounts, R.id.loc_title));
        // Four rows: the list reloads from page one with only this bank's two discounts.
        waitUntil("that bank's discounts", () -> rows.getAdapter().getCount() == 4);
        FreeCredit first = (FreeCredit) rows.getAdapter().getItem(1);
        assertEquals("网购返现10%", first.getTitle());
        assertEquals("平安银行", ((FreeCredit) rows.getAdapter().getItem(2)).getBank_name());
    }

    @Test
    public void rowsShowTheEndDateOrNoEnd() {
        // The adapter binds the row directly, with no layout. Row 1 has no end date and row 2
        // shows its date after the label.
        View open = rows.getAdapter().getView(1, null, rows);
        assertEquals("长期有效", text(open, R.id.tv_item_info_free));
        View ending = rows.getAdapter().getView(2, null, rows);
        assertEquals("结束时间：2027-01-01", text(ending, R.id.tv_item_info_free));
        assertEquals("招商银行", text(ending, R.id.tv_item_num_free));
    }
}
