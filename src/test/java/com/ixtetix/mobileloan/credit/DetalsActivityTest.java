/*
 * Tests DetalsActivity, the card detail screen, against the test server. It covers the fields
 * shown for a card, the eight rate slots, the privilege and offer sections that hide when a card
 * has none, where the apply button leads, and the toasts for an unknown card and a failed request.
 * open builds a CreditBean from a card id, a bank_apply value and fixed values for the rest.
 * Rates, privileges and offers are not in that bean and arrive from the server, and
 * ApplyCardActivityTest reuses open as well.
 */
package com.ixtetix.mobileloan.credit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.main.activitys.DetalsActivity;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.credit.ApplyCardActivity;
import com.ixtetix.mobileloan.main.activitys.credit.ApplyCreditWebActivity;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.util.NetConfigs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetalsActivityTest extends AppTestCase {

    /**
     * Eight rate views in display order. rates() turns each into its text when visible and an
     * empty string when hidden.
     */
    private static final int[] RATES = {R.id.month3_rate_tv, R.id.month6_rate_tv_info, R.id.month12_rate_tv,
            R.id.month18_rate_tv_info, R.id.month24_rate_tv, R.id.tv2, R.id.tv3, R.id.tv4};

    @Test
    public void aHomeCardShowsItsDetailsRatesPrivilegesAndOffers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView cards = main.findViewById(R.id.listView_center_homePager_popularCredit);
        waitUntil("home cards", () -> cards.getCount() == 5);
        clickRow(cards, 0);
        DetalsActivity detail = launch(DetalsActivity.class, started(DetalsActivity.class));
        RecyclerView offers = detail.findViewById(R.id.reduce_listview);
        waitUntil("card details", () -> offers.getAdapter().getItemCount() == 1);

        assertEquals("招商银行经典白金卡", text(detail, R.id.tv_info_title));
        assertEquals("高额度，取现手续费低", text(detail, R.id.tv_info_detal_mess));
        assertEquals("25880人申请", text(detail, R.id.tvnum_info_title));
        assertEquals("白金卡", text(detail, R.id.tvlevel_credit_info));
        assertEquals("VISA", text(detail, R.id.tvorg_credit_info));
        assertEquals("3600元/年", text(detail, R.id.tvpay_credit_info));
        assertEquals("最长50天", text(detail, R.id.tvfree_credit_date));
        // Slots fill in order whatever their ids say. The fourth, month18_rate_tv_info, shows the
        // 24-month rate, and the last four are hidden.
        assertEquals(Arrays.asList("3期:0.95%", "6期:0.72%", "12期:0.66%", "24期:0.65%", "", "", "", ""), rates(detail));
        assertEquals("机场贵宾厅", text(detail, R.id.tv_card_fire1));
        assertEquals("高端体检", text(detail, R.id.tv_card_fire2));
        // The second privilege row shows because card 101 has two privileges.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fire_rl2).getVisibility());

        offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.screenshot_image).performClick();
        assertEquals("http://promo.example/Youhui/detail/city/bj/id/1",
                started(CreditInfoDetailActivity.class).getExtras().getString("h5"));

        detail.findViewById(R.id.btn_apply).performClick();
        CreditBean applied = (CreditBean) started(ApplyCardActivity.class).getSerializableExtra("creditBean");
        assertEquals("101", applied.getCard_id());
    }

    @Test
    public void privilegesAndOffersHideWhenTheCardHasNone() {
        DetalsActivity one = open("102", 0);
        waitUntil("one privilege", () -> "生日双倍积分".equals(text(one, R.id.tv_card_fire1)));
        // With a single privilege, the second row is hidden while the offers section stays.
        assertEquals(View.GONE, one.findViewById(R.id.fire_rl2).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.hot_free_rl).getVisibility());

        DetalsActivity none = open("103", 1);
        waitUntil("no privileges", () -> none.findViewById(R.id.rl_card_fire).getVisibility() == View.GONE);
        none.findViewById(R.id.btn_apply).performClick();
        // bank_apply 1 sends the apply button to the web application screen instead of the in-app
        // form.
        started(ApplyCreditWebActivity.class);

        DetalsActivity noOffers = open("109", 0);
        waitUntil("no offers", () -> noOffers.findViewById(R.id.hot_free_rl).getVisibility() == View.GONE);
        // Two rates leave six of the eight slots empty.
        assertEquals(Arrays.asList("3期:0.88%", "12期:0.7%", "", "", "", "", "", ""), rates(noOffers));
    }

    @Test
    public void aCardTheServerLacksOrAFailedRequestClosesTheDialogAndSaysSo() {
        open("999", 0);
        waitUntil("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Id 999 is answered with this not-found message, and the loading dialog still closes.
        assertEquals("信用卡不存在", latestToast());

        // The appended path makes the next request fail, which must also close the dialog and show
        // the timeout toast.
        NetConfigs.HOST += "img/gone/";
        open("101", 0);
        waitUntil("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求超时", latestToast());
    }

    /**
     * Package-private so ApplyCardActivityTest can open a detail screen too. In these tests
     * bankApply 0 leads to the in-app form and 1 to the web page.
     */
    static DetalsActivity open(String cardId, int bankApply) {
        CreditBean card = new CreditBean();
        card.setCard_id(cardId);
        card.setName("card " + cardId);
        card.setDescr_arr(Arrays.asList("desc"));
        card.setCard_level("普卡");
        card.setCard_org("银联");
        card.setAnnual_fee("0");
        card.setFree_accrual_days("50");
        card.setBank_apply(bankApply);
        card.setBank_id("3");
        card.setEn("bj");
        return launch(DetalsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetalsActivity.class).putExtra("hot1", card));
    }

    private static List<String> rates(DetalsActivity detail) {
        List<String> texts = new ArrayList<>();
        for (int id : RATES) {
            View view = detail.findViewById(id);
            // Hidden slots count as empty strings, so every result has eight entries and compares
            // slot by slot.
            texts.add(view.getVisibility() == View.VISIBLE ? text(detail, id) : "");
        }
        return texts;
    }
}
