package com.ixtetix.mobileloan.main.activitys;

import com.ixtetix.mobileloan.base.BaseWebActivity;
import com.ixtetix.mobileloan.util.NetConfigs;

/**
 * 官方选款：the loan page of the current city.
 */
public class LoanWebActivity extends BaseWebActivity {

    @Override
    protected String getPageTitle() {
        return "官方选款";
    }

    @Override
    protected String getPageUrl() {
        return "http://loan-portal.example/Loan/index/city/" + NetConfigs.city;
    }
}
