/*
 * Tests the credit-card application form reached from card 105's detail screen. It covers pickers
 * filling their fields, cancel leaving a field alone, the order of the local checks, the SMS code
 * round trip, and the fields the test server records for a submitted application. Each test starts
 * from the form built with the very intent the detail screen's apply button started. Typing goes
 * straight into the EditTexts, and choices go through the picker popups.
 */
package com.ixtetix.mobileloan.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.main.activitys.DetalsActivity;
import com.ixtetix.mobileloan.main.activitys.credit.ApplyCardActivity;
import com.ixtetix.mobileloan.main.activitys.credit.SuccessApplyActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

public class ApplyCardActivityTest extends AppTestCase {

    /**
     * Eleven digits. The ten-digit number in theCodeButtonWantsAMobileNumber is the one the code
     * button refuses.
     */
    private static final String MOBILE = "13800138000";
    /**
     * Differs from the number rejected in checksRunInOrderAndTheServersMessageIsShown only in its
     * last character, so that single character separates a valid ID from an invalid one here.
     */
    private static final String IDCARD = "11010519491231002X";
    private ApplyCardActivity form;

    @Before
    public void openFromACard() {
        // Card 105 with bankApply 0 makes the apply button start the in-app form.
        // DetalsActivityTest shows bankApply 1 leading to the web application instead.
        DetalsActivity detail = DetalsActivityTest.open("105", 0);
        detail.findViewById(R.id.btn_apply).performClick();
        form = launch(ApplyCardActivity.class, started(ApplyCardActivity.class));
    }

    @Test
    public void aFilledFormWithTheSmsCodeReachesTheServer() {
        fillAll();
        // Row 4 of the district popup is the cancel entry, so the district fillAll chose (row 1)
        // stays and is sent as areacode bj02.
        pick(R.id.rl_area_apply, 4);
        type(R.id.et_phone_num, MOBILE);
        form.findViewById(R.id.tv_send_vercode).performClick();
        waitUntil("an SMS code", () -> server.sentCode(MOBILE) != null);
        // While the countdown runs the button shows seconds, so its text ends in s.
        assertTrue(text(form, R.id.tv_send_vercode).endsWith("s"));
        // Reads back the code the server recorded for this number, so the form submits the one
        // actually sent.
        type(R.id.et__vercode, server.sentCode(MOBILE));

        form.findViewById(R.id.btn_apply).performClick();
        waitUntil("the application", () -> server.applications().size() == 1);
        Map<String, String> application = server.applications().get(0);
        assertEquals("105", application.get("card_id"));
        assertEquals(MOBILE, application.get("mobile"));
        assertEquals(IDCARD, application.get("idcard"));
        // Education row 1, picked in fillAll, is submitted as this graduation value.
        assertEquals("本科以上", application.get("graduation"));
        assertEquals("bj02", application.get("areacode"));
        // On success the form finishes itself and starts SuccessApplyActivity, whose title names
        // the card application.
        waitUntil("the success screen", form::isFinishing);
        assertEquals("信用卡申请", text(launch(SuccessApplyActivity.class, started(SuccessApplyActivity.class)), R.id.title_tv));
    }

    @Test
    public void pickersFillTheirFieldsAndCancelKeepsTheOldValue() {
        pick(R.id.rl_living_apply, 1);
        assertEquals("本地购置住房", text(form, R.id.tvname_living_apply));
        // Row 5 of the housing popup leaves the earlier choice in place, just as the cancel row
        // does for districts.
        pick(R.id.rl_living_apply, 5);
        assertEquals("本地购置住房", text(form, R.id.tvname_living_apply));

        // The district list is loaded from the server, so the row is clicked until its popup holds
        // five rows: four districts and the cancel entry.
        waitUntil("districts", () -> {
            form.findViewById(R.id.rl_area_apply).performClick();
            return popupList().getCount() == 5;
        });
        assertEquals("取消", popupList().getAdapter().getItem(4));
        pick(R.id.rl_area_apply, 3);
        assertEquals("海淀区", text(form, R.id.tvname_area_apply));
    }

    @Test
    public void checksRunInOrderAndTheServersMessageIsShown() {
        form.findViewById(R.id.btn_apply).performClick();
        // With nothing filled, the completeness check fires before any other.
        assertEquals("请完善信息", latestToast());

        fillAll();
        type(R.id.et_phone_num, MOBILE);
        type(R.id.et_ids_num, "110105194912310021");
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals("请输入正确身份证号", latestToast());

        type(R.id.et_ids_num, IDCARD);
        form.findViewById(R.id.btn_apply).performClick();
        assertEquals("请输入短信验证码", latestToast());

        // A wrong code passes every local check, so this click reaches the server. Its rejection
        // becomes the toast, and no application is stored.
        type(R.id.et__vercode, "000000");
        form.findViewById(R.id.btn_apply).performClick();
        waitUntil("the server's answer", () -> "短信验证码错误".equals(latestToast()));
        assertTrue(server.applications().isEmpty());
    }

    @Test
    public void theCodeButtonWantsAMobileNumber() {
        // Ten digits: the click neither starts the countdown nor gets a code sent.
        type(R.id.et_phone_num, "1380013800");
        form.findViewById(R.id.tv_send_vercode).performClick();
        assertEquals("获取验证码", text(form, R.id.tv_send_vercode));
        assertNull(server.sentCode("1380013800"));
    }

    /**
     * Fills every field except the phone number and SMS code. Districts are waited for first
     * because they are the one list that must arrive from the server.
     */
    private void fillAll() {
        pick(R.id.rl_education_apply, 1);
        pick(R.id.rl_living_apply, 0);
        pick(R.id.rl_work_apply, 0);
        pick(R.id.rl_worknature_apply, 3);
        pick(R.id.rl_social_apply, 2);
        pick(R.id.rl_workpro_apply, 0);
        waitUntil("districts", () -> {
            form.findViewById(R.id.rl_area_apply).performClick();
            return popupList().getCount() == 5;
        });
        clickRow(popupList(), 1);
        type(R.id.et_names_num, "张三");
        type(R.id.et_workloc_num, "北京市朝阳区");
        type(R.id.et_ids_num, IDCARD);
    }

    /**
     * Opens the row's popup and clicks the position at once, with no wait, so the popup's list
     * must already be loaded.
     */
    private void pick(int row, int position) {
        form.findViewById(row).performClick();
        ListView list = popupList();
        clickRow(list, position);
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
