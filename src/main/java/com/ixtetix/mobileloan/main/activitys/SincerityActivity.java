package com.ixtetix.mobileloan.main.activitys;

import com.ixtetix.mobileloan.base.BaseWebActivity;
import com.ixtetix.mobileloan.util.NetConfigs;

/**
 * 诚信服务：the service page of the current city.
 */
public class SincerityActivity extends BaseWebActivity {

    @Override
    protected String getPageTitle() {
        return "诚信服务";
    }

    @Override
    protected String getPageUrl() {
        return "http://loan-portal.example/Sincerity/index/city/" + NetConfigs.city;
    }
}
