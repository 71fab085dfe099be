/*
 * Opens each web-backed page with the extras it needs and checks three things: the title bar text,
 * the last address loaded into its WebView, and that the back button finishes it. Pages that take
 * a bean or an address from the intent are fed one. The others build their address from the city
 * set on NetConfigs.
 */
package com.ixtetix.mobileloan.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CreditBean;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.main.activitys.BannerWebActivity;
import com.ixtetix.mobileloan.main.activitys.LoanWebActivity;
import com.ixtetix.mobileloan.main.activitys.ProgressWebActivity;
import com.ixtetix.mobileloan.main.activitys.SincerityActivity;
import com.ixtetix.mobileloan.main.activitys.credit.ApplyCreditWebActivity;
import com.ixtetix.mobileloan.main.activitys.find.CreditInfoDetailActivity;
import com.ixtetix.mobileloan.main.activitys.find.LoanCalenderActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.PopularProductActivity;
import com.ixtetix.mobileloan.util.NetConfigs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebPageTest extends AppTestCase {

    @Test
    public void eachPageLoadsItsAddressShowsItsTitleAndBackClosesIt() {
        // Setting the static city to "sh" is what puts "city/sh" into the addresses that the pages
        // build below.
        NetConfigs.city = "sh";
        CreditBean card = new CreditBean();
        card.setName("闪电贷");
        card.setUrl("http://bank.example/cmb/apply/101");
        HotBankBean bank = new HotBankBean();
        bank.setBank_id(3);
        bank.setBank_name("建设银行");

        check(intent(BannerWebActivity.class).putExtra("banner", "http://promo.example/Activity/spring"),
                "活动详情", "http://promo.example/Activity/spring");
        check(intent(ApplyCreditWebActivity.class).putExtra("creditBean", card), "信用卡申请", card.getUrl());
        check(intent(PopularProductActivity.class).putExtra("productBean", card), "闪电贷", card.getUrl());
        // The bank id 3 set above must appear as "id/3" in the built address.
        check(intent(ProgressWebActivity.class).putExtra("bank", bank), "建设银行",
                "http://loan-portal.example/Credit/bank/city/sh/id/3");
        check(intent(LoanWebActivity.class), "官方选款", "http://loan-portal.example/Loan/index/city/sh");
        check(intent(LoanCalenderActivity.class), "贷款日历", "http://loan-portal.example/Loan/calendar/city/sh");
        check(intent(SincerityActivity.class), "诚信服务", "http://loan-portal.example/Sincerity/index/city/sh");
        check(intent(CreditInfoDetailActivity.class).putExtra("h5", "http://info.example/Public/creditinfo&city=sh&id=2"),
                "资讯详情", "http://info.example/Public/creditinfo&city=sh&id=2");
    }

    private static Intent intent(Class<? extends Activity> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page);
    }

    private static void check(Intent intent, String title, String url) {
        // launch needs a concrete activity class, which is read back from the intent's component.
        Activity page = launch(activityClass(intent), intent);
        assertEquals(title, text(page, R.id.title_tv));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_info)).getLastLoadedUrl());
        // A click on the title bar's back view must leave the page finishing.
        page.findViewById(R.id.back_title).performClick();
        assertTrue(page.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
