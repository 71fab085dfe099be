/*
 * Checks the loan tab, whose popular list fills to five products. A tapped row must open the
 * product page, and a pull-down reload must then show that row's raised apply count. Every
 * category tile must open the loan page, and an offline pull-down must show a toast and keep the
 * list.
 */
package com.ixtetix.mobileloan.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.main.activitys.LoanWebActivity;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.PopularProductActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoanFragmentTest extends AppTestCase {

    private MainActivity main;
    private ListView products;

    @Before
    public void openLoanTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_bottom_loan).performClick();
        // Idling lets the tab's fragment switch run before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        products = main.findViewById(R.id.listView_center_loan_popular);
        waitUntil("loan products", () -> products.getCount() == 5);
    }

    @Test
    public void aProductRowCountsTheApplicationAndOpensItsPage() {
        clickRow(products, 4);
        assertEquals("车主贷", ((CreditBean) started(PopularProductActivity.class).getSerializableExtra("productBean")).getName());
        pullDown(main.findViewById(R.id.scrollView_center_loan));
        // The reload empties the list before the new answer arrives.
        assertEquals(0, products.getCount());
        waitUntil("the new count", () -> products.getCount() == 5
                && "6321".equals(((CreditBean) products.getAdapter().getItem(4)).getApply_count()));
    }

    @Test
    public void everyCategoryEntryAndTheHomeSelectionOpenTheLoanPage() {
        for (int entry : new int[]{R.id.lin_loan_buycar, R.id.rl_loan_tour, R.id.rl_loan_cycle, R.id.rl_loan_money,
                R.id.rl_loan_edu, R.id.lin_center_homePager_select}) {
            main.findViewById(entry).performClick();
            started(LoanWebActivity.class);
        }
    }

    @Test
    public void pullingDownWithoutNetworkAsksToCheckIt() {
        disconnect();
        pullDown(main.findViewById(R.id.scrollView_center_loan));
        assertEquals("请先检查网络", latestToast());
        // Offline, the old five rows must stay in place.
        assertEquals(5, products.getCount());
    }
}
