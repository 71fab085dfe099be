/*
 * Exercises the Find tab of the main screen under Robolectric. Before each test a main activity is
 * built, its Find tab is opened, and its news, loan and card lists are waited on until they hold
 * 7, 7 and 6 rows. The tests check that the tab strip and the pager stay in step, and that rows
 * and entry tiles start the expected screens with the expected extras. They also check that news
 * rows pick a layout by whether they carry an image, that a detached and reattached fragment
 * refills its lists once, and that pulling down offline shows a toast.
 */
package com.ixtetix.mobileloan.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.main.activitys.DetalsActivity;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.ProgressActivity;
import com.ixtetix.mobileloan.main.activitys.SincerityActivity;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.main.activitys.find.LoanCalenderActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.ActiveSelectActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.PopularProductActivity;
import com.ixtetix.mobileloan.main.fragments.FindFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FindFragmentTest extends AppTestCase {

    /**
     * The activity is built fresh before each test; the three list fields below are views found in
     * it after the Find tab opened.
     */
    private MainActivity main;
    private ListView news;
    private ListView loans;
    private ListView cards;

    @Before
    public void openFindTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_bottom_find).performClick();
        // Idling the main looper lets the fragment switch started by the tab click run, so the
        // lists exist before findViewById looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        news = main.findViewById(R.id.listView_news);
        loans = main.findViewById(R.id.listView_find_loan);
        cards = main.findViewById(R.id.listView_find_credit);
        // The counts 7, 7 and 6 are the rows expected from the served data, and the tests below
        // rely on these lists being full.
        waitUntil("find lists", () -> news.getCount() == 7 && loans.getCount() == 7 && cards.getCount() == 6);
    }

    @Test
    public void theTabsAndPagesFollowEachOtherAndRowsOpenTheirScreens() {
        ViewPager pager = main.findViewById(R.id.viewpager_find);
        TabLayout tabs = main.findViewById(R.id.tablayout_title);
        assertEquals(3, tabs.getTabCount());
        assertEquals("资讯", tabs.getTabAt(0).getText());
        assertEquals("贷款", tabs.getTabAt(1).getText());
        assertEquals("信用卡", tabs.getTabAt(2).getText());
        // Selecting the third tab must move the pager to page 2, and moving the pager to page 1
        // must select the second tab, so the link is checked both ways.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());

        // Row 1 of the news list must pass its detail address in the "h5" extra.
        clickRow(news, 1);
        assertEquals("http://info.example/Public/creditinfo&city=bj&id=2",
                started(CreditInfoDetailActivity.class).getExtras().getString("h5"));
        clickRow(loans, 0);
        assertEquals("闪电贷", ((CreditBean) started(PopularProductActivity.class).getSerializableExtra("productBean")).getName());
        // Row 5 is the last of the six card rows.
        clickRow(cards, 5);
        assertEquals("中信银行美食卡", ((CreditBean) started(DetalsActivity.class).getSerializableExtra("hot1")).getName());
    }

    @Test
    public void newsRowsShowTheirImageOnlyWhenTheyHaveOne() {
        // Rows are built straight from the adapter with no convertView, so each call inflates a
        // fresh row of that item's kind.
        View withImage = news.getAdapter().getView(0, null, news);
        assertNotNull(withImage.findViewById(R.id.item_list_card_free));
        assertEquals(View.GONE, withImage.findViewById(R.id.tv_item_num_free).getVisibility());
        View textOnly = news.getAdapter().getView(1, null, news);
        assertNull(textOnly.findViewById(R.id.item_list_card_free));
        assertEquals("免息期怎么算最划算", text(textOnly, R.id.tv_item_title_free));
        assertEquals("账单日后消费免息期最长", text(textOnly, R.id.tv_item_info_free));

        // The list recycles a row only for an item of the same kind, and the row takes that item's image.
        assertNotEquals(news.getAdapter().getItemViewType(0), news.getAdapter().getItemViewType(1));
        ImageView image = withImage.findViewById(R.id.item_list_card_free);
        // The wait ensures the first row's image has loaded, so the null check after reuse shows
        // the drawable was cleared rather than never set.
        waitUntil("the first image", () -> image.getDrawable() != null);
        // Row 0's view is passed as convertView for item 2, the way the list hands back a recycled
        // row.
        news.getAdapter().getView(2, withImage, news);
        assertEquals("信用卡分期手续费解读", text(withImage, R.id.tv_item_title_free));
        assertNull(image.getDrawable());
    }

    @Test
    public void aRecreatedTabLoadsItsPagesAgainWithoutRepeatingRows() {
        // The loop keeps the last FindFragment the manager holds, and the test assumes there is
        // one.
        Fragment find = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                find = fragment;
            }
        }
        // Detaching and then attaching with commitNow tears down and rebuilds the fragment's view
        // at once, so the lists must be looked up again afterwards.
        main.getSupportFragmentManager().beginTransaction().detach(find).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(find).commitNow();
        ListView[] lists = {main.findViewById(R.id.listView_news), main.findViewById(R.id.listView_find_loan),
                main.findViewById(R.id.listView_find_credit)};
        // A one-element array lets the anonymous observers bump a counter that the lambda below
        // can read.
        int[] answers = {0};
        for (ListView list : lists) {
            list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    answers[0]++;
                }
            });
        }
        // Three answers means one change per list, and the counts after it show that the reload
        // replaced rows instead of adding to the old ones.
        waitUntil("the pages' answers", () -> answers[0] == 3);
        assertEquals(7, lists[0].getCount());
        assertEquals(7, lists[1].getCount());
        assertEquals(6, lists[2].getCount());
    }

    @Test
    public void pullingDownWithoutNetworkAlerts() {
        disconnect();
        pullDown(main.findViewById(R.id.scrollView_center_find));
        assertEquals("请检查网络", latestToast());
    }

    @Test
    public void theEntriesOpenTheirScreens() {
        // entries and screens are parallel arrays: a click on entry i must start screen i.
        int[] entries = {R.id.rl_find_select, R.id.rl_find_loan, R.id.rl_find_credit, R.id.rl_find_service};
        Class<?>[] screens = {ProgressActivity.class, LoanCalenderActivity.class, ActiveSelectActivity.class,
                SincerityActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // asSubclass turns the Class<?> into an Activity class for started, and it throws
            // ClassCastException if a listed screen is not an Activity.
            started(screens[i].asSubclass(Activity.class));
        }
        // The home tab's loan-calendar tile must open the same calendar screen as the Find entry.
        main.findViewById(R.id.rl_bottom_homePager).performClick();
        main.findViewById(R.id.lin_center_homePager_loancal).performClick();
        started(LoanCalenderActivity.class);
    }
}
