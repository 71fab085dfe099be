/*
 * Tests the credit tab of MainActivity: the hot-bank carousel and its scroll indicator, the
 * discount list, the theme tiles, pull-down reload, and the banner pager's automatic rotation. The
 * rotation is checked across the fragment's view being detached and reattached. The @Before opens
 * the tab, finds the CreditFragment among the support fragments and waits for the server's eight
 * hot banks and five discounts. So every test starts from a loaded tab, and credit is used where a
 * view must come from the fragment's current view.
 */
package com.ixtetix.mobileloan.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.BindCreditBean;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.main.activitys.AllPopularCreditActivity;
import com.ixtetix.mobileloan.main.activitys.FreeCarActivity;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.ProgressWebActivity;
import com.ixtetix.mobileloan.main.activitys.credit.HotBankActivity;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.main.fragments.CreditFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class CreditFragmentTest extends AppTestCase {

    private MainActivity main;
    private RecyclerView hotBanks;
    private RecyclerView discounts;
    private Fragment credit;

    @Before
    public void openCreditTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_bottom_credit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        hotBanks = main.findViewById(R.id.id_recyclerview_horizontal);
        discounts = main.findViewById(R.id.reduce_listView);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreditFragment) {
                credit = fragment;
            }
        }
        // getChildCount() > 0 waits for item views to be laid out, not just for adapter data.
        waitUntil("hot banks and discounts", () -> hotBanks.getAdapter().getItemCount() == 8
                && discounts.getAdapter().getItemCount() == 5 && hotBanks.getChildCount() > 0);
    }

    @Test
    public void aHotBankOpensItsCardListOrItsPageAndAllBanksTheFullList() {
        tapItem(hotBanks, 0, R.id.id_index_gallery_item_image);
        HotBankBean bank = (HotBankBean) started(HotBankActivity.class).getSerializableExtra("bank");
        assertEquals(1, bank.getBank_id());

        // Bank 1 opens ProgressWebActivity instead of a card list, passing the bank in the extras
        // bundle.
        tapItem(hotBanks, 1, R.id.id_index_gallery_item_image);
        assertEquals("建设银行", ((HotBankBean) started(ProgressWebActivity.class).getExtras().getSerializable("bank")).getBank_name());

        // Position 7 is the eighth and last item, which opens the full list under the theme name
        // 主题.
        tapItem(hotBanks, 7, R.id.id_index_gallery_item_image);
        assertEquals("主题", started(AllPopularCreditActivity.class).getStringExtra("name"));
    }

    @Test
    public void theCarouselMarksFollowTheScrollOffset() {
        ImageView mark = main.findViewById(R.id.imageView_hot_bank_change);
        hotBanks.scrollBy(300, 0);
        // The indicator is identified by the resource its background came from: zcarousel3x after
        // scrolling 300 px right, zcarouseh3x once scrolled back.
        assertEquals(R.mipmap.zcarousel3x, shadowOf(mark.getBackground()).getCreatedFromResId());
        hotBanks.scrollBy(-300, 0);
        assertEquals(R.mipmap.zcarouseh3x, shadowOf(mark.getBackground()).getCreatedFromResId());
    }

    @Test
    public void discountsOpenTheirPageAndTheMoreEntryTheDiscountList() {
        tapItem(discounts, 2, R.id.screenshot_image);
        assertEquals("http://promo.example/Youhui/detail/city/bj/id/3",
                started(CreditInfoDetailActivity.class).getExtras().getString("h5"));

        main.findViewById(R.id.rl_free_car).performClick();
        // The more entry passes a bean with a null bank id.
        assertEquals(null, ((BindCreditBean) started(FreeCarActivity.class).getSerializableExtra("bindCreditBean")).getBank_id());
    }

    @Test
    public void pullingDownReloadsWithoutDuplicatesAndAlertsWithoutNetwork() {
        // A second pull, below the header the first left showing, while the first one's answers
        // are still on their way.
        pullDown(main.findViewById(R.id.scrollView_center_credit));
        drag(main.findViewById(R.id.scrollView_center_credit), 320, 360, 900);
        // Both lists are emptied by the second pull while answers are pending, giving a sum of 0
        // rather than 13.
        assertEquals(0, hotBanks.getAdapter().getItemCount() + discounts.getAdapter().getItemCount());
        // A banner tapped before the new ones arrive opens nothing.
        View banners = credit.getView().findViewById(R.id.viewPager);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state. Both
            // events use time 0 at the pager's centre.
            banners.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, banners.getWidth() / 2f, banners.getHeight() / 2f, 0));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Exactly 8, 5 and 4 after two overlapping pulls show that each list was replaced, not
        // filled twice.
        waitUntil("reloaded", () -> hotBanks.getAdapter().getItemCount() == 8 && discounts.getAdapter().getItemCount() == 5
                && ((ViewPager) credit.getView().findViewById(R.id.viewPager)).getAdapter().getCount() == 4);

        // The next pull starts below the header, wherever it has slid back to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        disconnect();
        drag(main.findViewById(R.id.scrollView_center_credit), 320, 360, 900);
        // Offline, the pull only shows the toast. The 8 hot banks still present show the lists are
        // left as they were.
        assertEquals("请检查网络", latestToast());
        assertEquals(8, hotBanks.getAdapter().getItemCount());
    }

    @Test
    public void theBannerRotationStopsWithItsViewAndANewViewStartsItsOwn() {
        ViewPager old = credit.getView().findViewById(R.id.viewPager);
        waitUntil("banners", () -> old.getAdapter().getCount() == 4);
        // commitNow applies the detach at once, destroying the fragment's view before the timing
        // check.
        main.getSupportFragmentManager().beginTransaction().detach(credit).commitNow();
        int shown = old.getCurrentItem();
        // Four seconds is longer than the three that move the new pager below, so an unchanged
        // item means the old view's rotation has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(shown, old.getCurrentItem());

        main.getSupportFragmentManager().beginTransaction().attach(credit).commitNow();
        // Reattaching builds a new view, so the pager is looked up again rather than reused.
        ViewPager pager = credit.getView().findViewById(R.id.viewPager);
        waitUntil("new banners", () -> pager.getAdapter().getCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void eachThemeTileOpensItsTheme() {
        int[] tiles = {R.id.rl_credit_larger_credit, R.id.rl_credit_nofee, R.id.rl_credit_cartoo_credit,
                R.id.rl_credit_owner_credit, R.id.rl_credit_food_credit, R.id.rl_credit_buy_credit,
                R.id.rl_credit_jointly_credit, R.id.rl_credit_woman_credit};
        String[] names = {"高额提现", "旅游卡", "卡通卡", "车主卡", "美食卡", "购物卡", "联名卡", "女性卡"};
        // Tiles and names pair by index. Each click must start AllPopularCreditActivity with the
        // matching name extra.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(names[i], started(AllPopularCreditActivity.class).getStringExtra("name"));
        }
    }

    private static void tapItem(RecyclerView list, int position, int view) {
        // Scrolling and idling make the RecyclerView bind a holder for the position, since
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }
}
