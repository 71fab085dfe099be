package com.ixtetix.mobileloan.bean;

import java.io.Serializable;

/**
 * 热门银行；is_h5 1 opens the bank's page instead of its card list.
 */
public class HotBankBean implements Serializable {
    private int bank_id;
    private String bank_img;
    private int is_h5;
    private String bank_name;
    private String apply_count;
    private String label;

    public int getBank_id() {
        return bank_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_img() {
        return bank_img;
    }

    public void setBank_img(String bank_img) {
        this.bank_img = bank_img;
    }

    public int getIs_h5() {
        return is_h5;
    }

    public void setIs_h5(int is_h5) {
        this.is_h5 = is_h5;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getApply_count() {
        return apply_count;
    }

    public void setApply_count(String apply_count) {
        this.apply_count = apply_count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
