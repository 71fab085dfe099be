/*
 * Tests the card list screens AllPopularCreditActivity and HotBankActivity against the test
 * server. It covers theme tiles and home entries opening the list with a theme name extra, the
 * bank, theme and level filters, paging by pulling up, and what follows a failed request. Failures
 * come from appending a path such as img/gone/ to the static NetConfigs.HOST, which is restored
 * before the list is expected to load again. names waits for a given card count and reads each
 * card's name, and rows unwraps the pull-to-refresh list.
 */
package com.ixtetix.mobileloan.credit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.main.activitys.AllPopularCreditActivity;
import com.ixtetix.mobileloan.main.activitys.DetalsActivity;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.credit.HotBankActivity;
import com.ixtetix.mobileloan.util.NetConfigs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class CardListTest extends AppTestCase {

    @Test
    public void aThemeTileListsThatThemesCardsAndARowOpensItsDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_bottom_credit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_credit_owner_credit).performClick();
        AllPopularCreditActivity list = launch(AllPopularCreditActivity.class, started(AllPopularCreditActivity.class));
        assertEquals("车主卡", text(list, R.id.tv_theme_bank));
        assertEquals("[建设银行龙卡汽车卡, 广发银行车主卡]", names(list, 2));

        // Row 0 of the wrapped list is not a card, so row 2 is the second card, 广发银行车主卡.
        clickRow(rows(list), 2);
        assertEquals("广发银行车主卡", ((CreditBean) started(DetalsActivity.class).getSerializableExtra("hot1")).getName());
    }

    @Test
    public void bankThemeAndLevelFiltersReloadFromPageOneAndNoLimitClearsThem() {
        AllPopularCreditActivity list = open("主题");
        // Ten cards is one full page. The pull-up tests show the next page adding five more.
        assertEquals(10, names(list, 10).split(",").length);
        // The filter lists come from the server, so the level header is clicked until its popup
        // holds five rows.
        waitUntil("filter lists", () -> {
            list.findViewById(R.id.leavl_bank_rl).performClick();
            return popupList().getCount() == 5;
        });
        pick(list, R.id.leavl_bank_rl, 2);
        assertEquals("金卡", text(list, R.id.tv_leavl_bank));
        // Six cards, fewer than the ten of an unfiltered first page, show the list reloaded with
        // the 金卡 level applied.
        assertEquals(6, names(list, 6).split(",").length);

        pick(list, R.id.theme_bank_rl, 1);
        assertEquals("车主卡", text(list, R.id.tv_theme_bank));
        assertEquals("[建设银行龙卡汽车卡, 广发银行车主卡]", names(list, 2));

        pick(list, R.id.all_bank_rl, 5);
        assertEquals("广发银行", text(list, R.id.tv_all_bank));
        // Filters combine: bank 广发银行 plus theme 车主卡 leaves one card.
        assertEquals("[广发银行车主卡]", names(list, 1));

        // Row 0 of a filter popup clears only that filter and restores its header label. Here the
        // bank and level filters stay, giving 广发银行's two 金卡 cards.
        pick(list, R.id.theme_bank_rl, 0);
        assertEquals("主题", text(list, R.id.tv_theme_bank));
        assertEquals("[广发银行车主卡, 广发银行携程联名卡]", names(list, 2));

        pick(list, R.id.all_bank_rl, 0);
        assertEquals("全部银行", text(list, R.id.tv_all_bank));
        // With the bank cleared too, only the 金卡 level remains, matching the six cards seen after
        // it was first picked.
        assertEquals(6, names(list, 6).split(",").length);
    }

    @Test
    public void theHomeEntriesListAllCardsAndPullingUpAppendsTheNextPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_center_homepager_popolarCredit).performClick();
        assertEquals("主题", started(AllPopularCreditActivity.class).getStringExtra("name"));
        main.findViewById(R.id.lin_center_homePager_creditService).performClick();
        AllPopularCreditActivity list = launch(AllPopularCreditActivity.class, started(AllPopularCreditActivity.class));
        names(list, 10);
        pullUp(list.findViewById(R.id.main_listView));
        // Pulling up appends the next page: 10 rows become 15.
        assertEquals(15, names(list, 15).split(",").length);

        waitUntil("themes", () -> {
            list.findViewById(R.id.theme_bank_rl).performClick();
            return popupList().getCount() > 1;
        });
        // After a theme is set and then cleared, paging starts again from the first ten, and a
        // pull brings 15 once more.
        pick(list, R.id.theme_bank_rl, 1);
        names(list, 2);
        pick(list, R.id.theme_bank_rl, 0);
        names(list, 10);
        pullUp(list.findViewById(R.id.main_listView));
        assertEquals(15, names(list, 15).split(",").length);
    }

    @Test
    public void aBankOpensItsOwnCardList() {
        HotBankBean bank = new HotBankBean();
        bank.setBank_id(1);
        bank.setBank_name("招商银行");
        HotBankActivity list = launch(HotBankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotBankActivity.class).putExtra("bank", bank));
        assertEquals("招商银行", text(list, R.id.tv_all_bank));
        // The bank extra drives the list: 招商银行 with bank id 1 yields its three cards, and its name
        // becomes the header.
        assertEquals("[招商银行经典白金卡, 招商银行Hello Kitty粉丝卡, 招商银行美食卡]", names(list, 3));
        clickRow(rows(list), 3);
        assertEquals("招商银行美食卡", ((CreditBean) started(DetalsActivity.class).getSerializableExtra("hot1")).getName());
    }

    @Test
    public void aFailedLoadClosesTheDialogAndThePullAsksForThatPageAgain() {
        String host = NetConfigs.HOST;
        NetConfigs.HOST += "img/gone/";
        AllPopularCreditActivity list = open("主题");
        waitUntil("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        NetConfigs.HOST = host;
        // After a failed first load and a restored host, one pull up yields the first ten cards,
        // so the failed page was requested again rather than skipped.
        pullUp(list.findViewById(R.id.main_listView));
        assertEquals(10, names(list, 10).split(",").length);
    }

    @Test
    public void aBanksFailedPageEndsThePullAndClosesTheDialog() {
        HotBankActivity list = launch(HotBankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotBankActivity.class).putExtra("bank", new HotBankBean()));
        // A bank bean with no fields set loads zero cards, so every later pull asks for a page
        // that fails.
        names(list, 0);
        String host = NetConfigs.HOST;
        PullToRefreshListView view = list.findViewById(R.id.main_listView);
        // Two different failing addresses in turn. After each pull the test waits for both the
        // refresh indicator and the dialog to stop, so a failure after a failure also ends
        // cleanly.
        for (String failing : new String[] {"v0/", "img/gone/"}) {
            NetConfigs.HOST = host + failing;
            pullUp(view);
            waitUntil("the pull to end", () -> !view.isRefreshing() && !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals("请求超时", latestToast());
    }

    private static AllPopularCreditActivity open(String name) {
        return launch(AllPopularCreditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllPopularCreditActivity.class).putExtra("name", name));
    }

    private static ListView rows(android.app.Activity list) {
        // The pull-to-refresh wrapper holds the real ListView, whose adapter is read for counts
        // and items.
        return ((PullToRefreshListView) list.findViewById(R.id.main_listView)).getRefreshableView();
    }

    /** The card names once the list holds this many. */
    private static String names(android.app.Activity activity, int count) {
        ListView rows = rows(activity);
        // The adapter holds two rows besides the cards, so n cards means n + 2 rows, with the
        // cards at positions 1 to n. For example, 10 cards are rows 1 to 10 of 12. The result is
        // in List.toString form, such as [a, b], which callers split on commas to count.
        waitUntil(count + " cards", () -> rows.getAdapter().getCount() - 2 == count);
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            names.add(((CreditBean) rows.getAdapter().getItem(i)).getName());
        }
        return names.toString();
    }

    private static void pick(android.app.Activity list, int header, int position) {
        // Header click and row click follow with no wait, so the popup's list must already be
        // loaded.
        list.findViewById(header).performClick();
        clickRow(popupList(), position);
    }
}
