package com.ixtetix.mobileloan.main.activitys.homepager;

import com.ixtetix.mobileloan.base.BaseWebActivity;
import com.ixtetix.mobileloan.bean.CreditBean;

/**
 * 贷款产品页：the url of the product under "productBean", titled with its name.
 */
public class PopularProductActivity extends BaseWebActivity {

    private CreditBean productBean;

    @Override
    public void preInit() {
        productBean = (CreditBean) getIntent().getSerializableExtra("productBean");
    }

    @Override
    protected String getPageTitle() {
        return productBean.getName();
    }

    @Override
    protected String getPageUrl() {
        return productBean.getUrl();
    }
}
