package com.ixtetix.mobileloan.main.activitys;

import com.ixtetix.mobileloan.base.BaseWebActivity;
import com.ixtetix.mobileloan.bean.HotBankBean;
import com.ixtetix.mobileloan.bean.ProgressBean;
import com.ixtetix.mobileloan.util.NetConfigs;

/**
 * A bank's own page, titled with the bank: the wap_prg_url of the ProgressBean under
 * "progressBean", or the page of the HotBankBean under "bank".
 */
public class ProgressWebActivity extends BaseWebActivity {

    private ProgressBean progressBean;
    private HotBankBean bank;

    @Override
    public void preInit() {
        progressBean = (ProgressBean) getIntent().getSerializableExtra("progressBean");
        bank = (HotBankBean) getIntent().getSerializableExtra("bank");
    }

    @Override
    protected String getPageTitle() {
        return progressBean != null ? progressBean.getBank_name() : bank.getBank_name();
    }

    @Override
    protected String getPageUrl() {
        if (progressBean != null) {
            return progressBean.getWap_prg_url();
        }
        return "http://loan-portal.example/Credit/bank/city/" + NetConfigs.city + "/id/" + bank.getBank_id();
    }
}
