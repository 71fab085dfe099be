package com.ixtetix.mobileloan.main.activitys.credit;

import com.ixtetix.mobileloan.base.BaseWebActivity;
import com.ixtetix.mobileloan.bean.CreditBean;

/**
 * 在银行页面申请：the url of the CreditBean under "creditBean".
 */
public class ApplyCreditWebActivity extends BaseWebActivity {

    @Override
    protected String getPageTitle() {
        return "信用卡申请";
    }

    @Override
    protected String getPageUrl() {
        return ((CreditBean) getIntent().getSerializableExtra("creditBean")).getUrl();
    }
}
