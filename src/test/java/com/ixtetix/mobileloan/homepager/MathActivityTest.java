/*
 * Drives the instalment calculator opened from the home tab. A bank is picked on a separate
 * bank-list screen whose result is handed back by hand, a period is picked from a dialog list, and
 * an amount is typed before the calculate button fills five result fields. The tests check the
 * formulas of three repayment rules, that backing out of the bank list keeps the state, and that a
 * new bank clears the results and the period. They also check the toast for each missing or
 * refused input.
 */
package com.ixtetix.mobileloan.homepager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.BelongBankActivity;
import com.ixtetix.mobileloan.main.activitys.homepager.MathActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MathActivityTest extends AppTestCase {

    private MathActivity math;

    @Before
    public void openFromTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lin_center_homePager_fenqical).performClick();
        // The calculator is launched from the intent the home tile started, so it gets the same
        // extras.
        math = launch(MathActivity.class, started(MathActivity.class));
    }

    @Test
    public void aPickedBankAndPeriodGiveTheMonthlyPayments() {
        pickBank(0);
        assertEquals("招商银行", text(math, R.id.tv_bank_math_mess));
        assertEquals(Arrays.asList("3期", "6期", "12期", "24期"), periods());
        pickPeriod(2);
        assertEquals("12期", text(math, R.id.tv_data_math_mess));
        // The fields are monthly, total, fee, first month and periods: 12000 over 12 gives 1000.0
        // a month and a fee of 12950.4 − 12000 = 950.4, and the first month is 1000.0 + 950.4 =
        // 1950.4.
        assertEquals(Arrays.asList("1000.0", "12950.4", "950.4", "1950.4", "12期"), calculate("12000"));
    }

    @Test
    public void backChangesNothingAndAnotherBankClearsTheResults() {
        pickBank(0);
        pickPeriod(2);
        calculate("12000");
        BelongBankActivity banks = openBanks();
        banks.onBackPressed();
        // Back gives result code 2, unlike the 1 that a picked bank gives, and feeding it to the
        // calculator must leave the bank and the results as they were.
        assertEquals(2, shadowOf(banks).getResultCode());
        shadowOf(math).receiveResult(shadowOf(math).getNextStartedActivityForResult().intent, 2, null);
        assertEquals("招商银行", text(math, R.id.tv_bank_math_mess));
        assertEquals("1000.0", text(math, R.id.tv_mon_repay_show));

        pickBank(1);
        assertEquals("工商银行", text(math, R.id.tv_bank_math_mess));
        assertEquals(Arrays.asList("", "", "", "", ""), results());
        assertEquals("", text(math, R.id.tv_data_math_mess));
    }

    @Test
    public void eachRuleHasItsFormula() {
        // rule 2: equal interest each month
        pickBank(1);
        pickPeriod(1);
        // Here the fee is spread over the months: 6000 / 6 = 1000, plus 252 / 6 = 42, gives
        // 1042.0, and the first month equals the monthly payment.
        assertEquals(Arrays.asList("1042.0", "6252.0", "252.0", "1042.0", "6期"), calculate("6000"));
        // rule 3: an amount up to the bank's ladder of 10000 takes rule 1, a larger one rule 2
        pickBank(2);
        pickPeriod(2);
        // 10000 is at the ladder, so rule 1 gives 10000 / 12 = 833.33 and a first month of 833.33
        // + 720 = 1553.33. 30000 is above the ladder, so rule 2 gives 2500 + 2160 / 12 = 2680.0.
        assertEquals(Arrays.asList("833.33", "10720.0", "720.0", "1553.33", "12期"), calculate("10000"));
        assertEquals(Arrays.asList("2680.0", "32160.0", "2160.0", "2680.0", "12期"), calculate("30000"));
    }

    @Test
    public void missingInputsRuleZeroAndSmallAmountsAreRefused() {
        // Inputs are filled one at a time, so each click reaches the next missing input and its
        // own toast.
        math.findViewById(R.id.rl_data_math).performClick();
        assertEquals("请先选择银行", latestToast());
        math.findViewById(R.id.btn_login_sure).performClick();
        assertEquals("请输入分期金额", latestToast());
        ((EditText) math.findViewById(R.id.et_account_math)).setText("5000");
        math.findViewById(R.id.btn_login_sure).performClick();
        assertEquals("请选择银行", latestToast());
        pickBank(0);
        math.findViewById(R.id.btn_login_sure).performClick();
        assertEquals("请选择分期期数", latestToast());

        pickPeriod(0);
        calculate("500");
        assertEquals("您的金额低于最低分期金额", latestToast());
        assertEquals("", text(math, R.id.tv_mon_repay_show));

        // The fifth bank in the list is expected to refuse the calculation and leave the results
        // empty.
        pickBank(4);
        pickPeriod(0);
        calculate("5000");
        assertEquals("暂时无法计算", latestToast());
        assertEquals("", text(math, R.id.tv_mon_repay_show));
    }

    /**
     * peek leaves the started intent queued, so pickBank or the back test can take it later with
     * getNextStartedActivityForResult.
     */
    private BelongBankActivity openBanks() {
        math.findViewById(R.id.rl_bank_math).performClick();
        Intent intent = shadowOf(math).peekNextStartedActivityForResult().intent;
        BelongBankActivity banks = launch(BelongBankActivity.class, intent);
        ListView list = banks.findViewById(R.id.list_belong);
        // The list must hold seven banks before a row is clicked.
        waitUntil("banks", () -> list.getCount() == 7);
        return banks;
    }

    private void pickBank(int position) {
        BelongBankActivity banks = openBanks();
        clickRow((ListView) banks.findViewById(R.id.list_belong), position);
        assertEquals(1, shadowOf(banks).getResultCode());
        // The bank screen's result code and intent are delivered to the calculator through
        // receiveResult, together with the request intent the calculator started.
        shadowOf(math).receiveResult(shadowOf(math).getNextStartedActivityForResult().intent,
                shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    private ListView periodList() {
        math.findViewById(R.id.rl_data_math).performClick();
        // The period list is the view of the latest alert dialog, which opens when the period row
        // is clicked.
        return (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private List<String> periods() {
        ListView list = periodList();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_item_belong));
        }
        // The dialog is dismissed so that a later periodList call opens a fresh one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return names;
    }

    private void pickPeriod(int position) {
        clickRow(periodList(), position);
    }

    /**
     * Types the amount, presses calculate and reads back the five result fields.
     */
    private List<String> calculate(String amount) {
        ((EditText) math.findViewById(R.id.et_account_math)).setText(amount);
        math.findViewById(R.id.btn_login_sure).performClick();
        return results();
    }

    private List<String> results() {
        return Arrays.asList(text(math, R.id.tv_mon_repay_show), text(math, R.id.tv_all_repay_show),
                text(math, R.id.tv_all_rises_show), text(math, R.id.tv_all_money_show), text(math, R.id.tv_times_show));
    }
}
