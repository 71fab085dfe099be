/*
 * Tests the main screen's home tab and its bottom navigation. Before each test the activity is
 * built, and the home tab's two lists and banner pager are waited on until they hold 2 products, 5
 * cards and 4 banners. The tests cover row contents, the three-second banner rotation, and the
 * fragment, label colour and icon each bottom tab shows. They also cover pull-down reloads online
 * and offline, a rebuilt home view, a recreated activity, and banner and product taps. Two
 * package-visible helpers, visiblePage and tap, find the on-screen pager page and send a touch to
 * a view.
 */
package com.ixtetix.mobileloan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.application.MineApplication;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.main.activitys.BannerWebActivity;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.SearchActivity;
import com.ixtetix.mobileloan.main.activitys.credit.HotBankActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.PopularProductActivity;
import com.ixtetix.mobileloan.main.fragments.CreditFragment;
import com.ixtetix.mobileloan.main.fragments.FindFragment;
import com.ixtetix.mobileloan.main.fragments.LoanFragment;
import com.ixtetix.mobileloan.main.fragments.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestCase {

    private MainActivity activity;
    private ListView products;
    private ListView cards;
    private ViewPager banners;

    @Before
    public void startHome() {
        // Confirms that the tests run with the app's own application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MineApplication);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        products = activity.findViewById(R.id.listView_center_homePager_popularProduct);
        cards = activity.findViewById(R.id.listView_center_homePager_popularCredit);
        banners = activity.findViewById(R.id.viewPager);
        waitUntil("home lists", () -> products.getCount() == 2 && cards.getCount() == 5
                && banners.getAdapter().getCount() == 4);
    }

    @Test
    public void startsOnTheHomeTabWithTheServersBannersProductsAndCards() {
        assertEquals("首页", text(activity, R.id.textView_top_title));
        assertEquals("北京", text(activity, R.id.textView_main_location));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_top_selcetcity).getVisibility());

        View single = products.getAdapter().getView(0, null, products);
        assertEquals("闪电贷", text(single, R.id.textView_item_top));
        assertEquals("最快3分钟到账", text(single, R.id.textView_item_center));
        assertEquals("15230", text(single, R.id.textView_item_bottom));
        assertEquals("月利 :0.35", text(single, R.id.textView_item_rate));
        // The second product's rate is shown as a range, while the first shows a single value.
        assertEquals("月利 :0.50%-1.20%", text(products.getAdapter().getView(1, null, products), R.id.textView_item_rate));

        View card = cards.getAdapter().getView(0, null, cards);
        assertEquals("招商银行经典白金卡", text(card, R.id.tv_item_title_free));
        assertEquals("25880人申请", text(card, R.id.tv_item_num_free));
    }

    @Test
    public void bannersRotateEveryThreeSecondsAndWrapAround() {
        assertEquals(0, banners.getCurrentItem());
        // Each three seconds of looper time must move the pager one page, and after page 3 it
        // wraps back to 0.
        for (int expected : new int[]{1, 2, 3, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(expected, banners.getCurrentItem());
        }
    }

    @Test
    public void eachBottomTabShowsItsFragmentTitleColourAndIcon() {
        // Kept so the end of the test can check that switching tabs reuses the same home fragment.
        MainFragment home = fragment(MainFragment.class);
        // titles, tabs, labels, icons, selectedIcons and shown are parallel arrays indexed by tab,
        // and home comes last so the loop ends on it.
        String[] titles = {"贷款", "信用卡", "发现", "首页"};
        int[] tabs = {R.id.rl_bottom_loan, R.id.rl_bottom_credit, R.id.rl_bottom_find, R.id.rl_bottom_homePager};
        int[] labels = {R.id.textView_bottom_loan, R.id.textView_bottom_credit, R.id.textView_bottom_find,
                R.id.textView_bottom_homePager};
        int[] icons = {R.id.imageView_bottom_loan, R.id.imageView_bottom_credit, R.id.imageView_bottom_find,
                R.id.imageView_bottom_homePager};
        int[] selectedIcons = {R.mipmap.loanh3x, R.mipmap.cardh3x, R.mipmap.myh3x, R.mipmap.homeh3x};
        List<Class<? extends Fragment>> shown = Arrays.asList(LoanFragment.class, CreditFragment.class, FindFragment.class,
                MainFragment.class);
        int selected = activity.getResources().getColor(R.color.selected_str_color);
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], text(activity, R.id.textView_top_title));
            // The city selector must show only while the home tab is active.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.rl_top_selcetcity).getVisibility());
            for (int j = 0; j < tabs.length; j++) {
                boolean on = i == j;
                // Only the clicked tab's label has the selected colour and only its icon was
                // created from the selected resource, so every other tab must differ on both.
                assertEquals(on, ((TextView) activity.findViewById(labels[j])).getCurrentTextColor() == selected);
                int icon = shadowOf(((ImageView) activity.findViewById(icons[j])).getBackground()).getCreatedFromResId();
                assertEquals(on, icon == selectedIcons[j]);
            }
            for (Class<? extends Fragment> type : shown) {
                Fragment fragment = fragment(type);
                // A fragment that has not been created yet counts as not shown, and only the
                // clicked tab's fragment may be visible.
                assertEquals(type == shown.get(i), fragment != null && !fragment.isHidden());
            }
        }
        assertSame("the home fragment is kept between switches", home, fragment(MainFragment.class));
        assertEquals(5, cards.getCount());
    }

    @Test
    public void theCitySelectorOpensTheCitySearch() {
        activity.findViewById(R.id.rl_top_selcetcity).performClick();
        started(SearchActivity.class);
    }

    @Test
    public void pullingDownReloadsTheThreeListsWithoutDuplicates() {
        pullDown(activity.findViewById(R.id.scrollView_center_homePager));
        // Right after the pull, all three sources must be empty.
        assertEquals(0, products.getCount() + cards.getCount() + banners.getAdapter().getCount());
        // No banner is left to tap before the new ones arrive.
        assertEquals(0, banners.getChildCount());
        waitUntil("reloaded lists", () -> products.getCount() == 2 && cards.getCount() == 5
                && banners.getAdapter().getCount() == 4);
        // Sleeping and idling once more gives any late, repeated answer time to land, so the
        // counts below would catch rows added twice.
        SystemClock.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, products.getCount());
        assertEquals(5, cards.getCount());
        assertEquals(4, banners.getAdapter().getCount());
    }

    @Test
    public void aRecreatedHomeViewLoadsItsListsOnceAndRunsItsOwnBannerRotation() {
        MainFragment home = fragment(MainFragment.class);
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        // With the view detached, four seconds of looper time must not move the old pager.
        int shown = banners.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown, banners.getCurrentItem());

        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // The views are found again because attach built new ones.
        ListView newProducts = activity.findViewById(R.id.listView_center_homePager_popularProduct);
        ListView newCards = activity.findViewById(R.id.listView_center_homePager_popularCredit);
        ViewPager newBanners = activity.findViewById(R.id.viewPager);
        int[] answers = {0};
        // One answer per list is expected, so counting the answers shows each list loaded once.
        for (ListView list : new ListView[] {newProducts, newCards}) {
            list.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    answers[0]++;
                }
            });
        }
        waitUntil("the lists' answers", () -> answers[0] == 2 && newBanners.getAdapter().getCount() == 4);
        assertEquals(2, newProducts.getCount());
        assertEquals(5, newCards.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The rebuilt view must run its own rotation, with three seconds moving its pager to page
        // 1.
        assertEquals(1, newBanners.getCurrentItem());
    }

    @Test
    public void aRecreatedActivityKeepsOneOfEachTabAndShowsHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rl_bottom_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Find tab is opened first so that its fragment exists before recreate destroys and
        // rebuilds the activity.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Only the home and Find fragments were ever created, and each must exist once after
        // recreation, with home shown.
        assertEquals(2, tabs.size());
        assertFalse(fragment(MainFragment.class).isHidden());
        assertTrue(fragment(FindFragment.class).isHidden());
    }

    @Test
    public void pullingDownWithoutNetworkAlertsAndClosesTheHeader() {
        disconnect();
        PullToRefreshScrollView scroll = activity.findViewById(R.id.scrollView_center_homePager);
        pullDown(scroll);
        assertEquals("请检查网络", latestToast());
        // The header must stay refreshing at first and close after a second of looper time, while
        // the old rows stay.
        assertTrue(scroll.isRefreshing());
        assertEquals(2, products.getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(scroll.isRefreshing());
    }

    @Test
    public void aPageBannerOpensItsPageAndABankBannerItsCardList() {
        tap(visiblePage(banners));
        // The first banner points at a web page, and its address must go out in the "banner"
        // extra.
        assertEquals("http://promo.example/Activity/spring", started(BannerWebActivity.class).getStringExtra("banner"));

        // Setting page 1 without a smooth scroll and then idling puts the bank banner on screen
        // before it is tapped.
        banners.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(visiblePage(banners));
        HotBankBean bean = (HotBankBean) started(HotBankActivity.class).getSerializableExtra("bank");
        assertEquals(1, bean.getBank_id());
        assertEquals("招商银行", bean.getBank_name());
    }

    @Test
    public void tappingAProductCountsTheApplicationAndOpensItsPage() {
        clickRow(products, 1);
        assertEquals("工薪贷", ((CreditBean) started(PopularProductActivity.class).getSerializableExtra("productBean")).getName());

        activity.findViewById(R.id.rl_bottom_loan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView loans = activity.findViewById(R.id.listView_center_loan_popular);
        // The loan tab's row 1 must show the raised apply count, which shows that the tap on the
        // home list was counted.
        waitUntil("loan list with the new count", () -> loans.getCount() == 5
                && "12411".equals(((CreditBean) loans.getAdapter().getItem(1)).getApply_count()));
    }

    /**
     * Returns the first fragment of the given type that the manager holds, or null if there is
     * none.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The page of a laid-out pager that is on screen. */
    static View visiblePage(ViewPager pager) {
        // The page whose left edge equals the pager's scroll offset is the one on screen; for
        // example, with pages 1080 wide, a scrollX of 1080 picks the page laid out at left 1080.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page on screen");
    }

    static void tap(View view) {
        // Sends a down and then an up 50 ms later, both at (5, 5) inside the view and sharing one
        // down time, so the view's touch handling sees a tap.
        long t = SystemClock.uptimeMillis();
        assertNotNull(view);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
