package com.ixtetix.mobileloan.main.activitys.find;

import com.ixtetix.mobileloan.base.BaseWebActivity;
import com.ixtetix.mobileloan.util.NetConfigs;

/**
 * 贷款日历：the loan calendar page of the current city.
 */
public class LoanCalenderActivity extends BaseWebActivity {

    @Override
    protected String getPageTitle() {
        return "贷款日历";
    }

    @Override
    protected String getPageUrl() {
        return "http://loan-portal.example/Loan/calendar/city/" + NetConfigs.city;
    }
}
