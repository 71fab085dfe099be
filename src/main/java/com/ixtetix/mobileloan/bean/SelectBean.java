package com.ixtetix.mobileloan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bank as picked from a list, with its instalment rule, ladder, minimum and stages.
 */
public class SelectBean implements Serializable {
    private String bank_id;
    private String bank_name;
    private String stages_rate_t;
    private String stages_rate_ladder;
    private String stages_rate_min;
    private List<BankArrayBean> list;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getStages_rate_t() {
        return stages_rate_t;
    }

    public String getStages_rate_ladder() {
        return stages_rate_ladder;
    }

    public String getStages_rate_min() {
        return stages_rate_min;
    }

    public List<BankArrayBean> getList() {
        return list;
    }

    public void setList(List<BankArrayBean> list) {
        this.list = list;
    }
}
