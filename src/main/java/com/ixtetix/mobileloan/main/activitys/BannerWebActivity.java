package com.ixtetix.mobileloan.main.activitys;

import com.ixtetix.mobileloan.base.BaseWebActivity;

/**
 * 广告页：the page under "banner".
 */
public class BannerWebActivity extends BaseWebActivity {

    @Override
    protected String getPageTitle() {
        return "活动详情";
    }

    @Override
    protected String getPageUrl() {
        return getIntent().getStringExtra("banner");
    }
}
