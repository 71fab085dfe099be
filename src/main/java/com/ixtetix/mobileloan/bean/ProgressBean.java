/*
 * Holds per-bank details: names, image and URL fields, a set of stage rates, and lists of
 * text-message and telephone entries, each list element kept in its own static nested class. The
 * outer class and its four nested classes are plain getter and setter holders with no logic.
 * StagesRateBean uses Gson's SerializedName to bind numeric JSON keys to Java fields, because a
 * Java identifier cannot start with a digit. Anything not mapped that way is matched by its exact
 * field name, underscores included.
 */
package com.ixtetix.mobileloan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so each nested type stored here must also
 * be Serializable. Otherwise writing a ProgressBean throws NotSerializableException.
 */
public class ProgressBean implements Serializable {

    private String bank_id;
    private String bank_name;
    private String bank_img;
    private String prg_url;
    private String wap_prg_url;
    /**
     * stages_rate is a structured object keyed by term, while stages_rate_t, stages_rate_min and
     * stages_rate_ladder are plain Strings kept beside it. None of these fields is derived from
     * the others.
     */
    private StagesRateBean stages_rate;
    private String stages_rate_t;
    private String stages_rate_min;
    private String stages_rate_ladder;
    private String activate_url;
    private String wap_activate_url;
    private String apply_count;
    /**
     * Each element of stages_rate_arr carries only the "3" key, because StagesRateArrBean declares
     * nothing else.
     */
    private List<StagesRateArrBean> stages_rate_arr;
    /**
     * All three lists are stored and returned by reference with no copying, and they stay null
     * until their setters run.
     */
    private List<BankSmsListBean> bank_sms_list;
    private List<BankTelListBean> bank_tel_list;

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

    public String getBank_img() {
        return bank_img;
    }

    public void setBank_img(String bank_img) {
        this.bank_img = bank_img;
    }

    public String getPrg_url() {
        return prg_url;
    }

    public void setPrg_url(String prg_url) {
        this.prg_url = prg_url;
    }

    public String getWap_prg_url() {
        return wap_prg_url;
    }

    public void setWap_prg_url(String wap_prg_url) {
        this.wap_prg_url = wap_prg_url;
    }

    public StagesRateBean getStages_rate() {
        return stages_rate;
    }

    public void setStages_rate(StagesRateBean stages_rate) {
        this.stages_rate = stages_rate;
    }

    public String getStages_rate_t() {
        return stages_rate_t;
    }

    public void setStages_rate_t(String stages_rate_t) {
        this.stages_rate_t = stages_rate_t;
    }

    public String getStages_rate_min() {
        return stages_rate_min;
    }

    public void setStages_rate_min(String stages_rate_min) {
        this.stages_rate_min = stages_rate_min;
    }

    public String getStages_rate_ladder() {
        return stages_rate_ladder;
    }

    public void setStages_rate_ladder(String stages_rate_ladder) {
        this.stages_rate_ladder = stages_rate_ladder;
    }

    public String getActivate_url() {
        return activate_url;
    }

    public void setActivate_url(String activate_url) {
        this.activate_url = activate_url;
    }

    public String getWap_activate_url() {
        return wap_activate_url;
    }

    public void setWap_activate_url(String wap_activate_url) {
        this.wap_activate_url = wap_activate_url;
    }

    public String getApply_count() {
        return apply_count;
    }

    public void setApply_count(String apply_count) {
        this.apply_count = apply_count;
    }

    public List<StagesRateArrBean> getStages_rate_arr() {
        return stages_rate_arr;
    }

    public void setStages_rate_arr(List<StagesRateArrBean> stages_rate_arr) {
        this.stages_rate_arr = stages_rate_arr;
    }

    public List<BankSmsListBean> getBank_sms_list() {
        return bank_sms_list;
    }

    public void setBank_sms_list(List<BankSmsListBean> bank_sms_list) {
        this.bank_sms_list = bank_sms_list;
    }

    public List<BankTelListBean> getBank_tel_list() {
        return bank_tel_list;
    }

    public void setBank_tel_list(List<BankTelListBean> bank_tel_list) {
        this.bank_tel_list = bank_tel_list;
    }

    /**
     * Rates are primitive doubles, so a term missing from the input reads as 0.0. An explicit zero
     * rate and an absent one cannot be told apart.
     */
    public static class StagesRateBean implements Serializable {

        /**
         * As an example, the JSON {"3":0.75,"12":0.6} sets value3 to 0.75 and value12 to 0.6. It
         * leaves value6, value9, value18 and value24 at 0.0.
         */
        @SerializedName("3")
        private double value3;
        @SerializedName("6")
        private double value6;
        @SerializedName("9")
        private double value9;
        @SerializedName("12")
        private double value12;
        @SerializedName("18")
        private double value18;
        @SerializedName("24")
        private double value24;

        public double getValue3() {
            return value3;
        }

        public void setValue3(double value3) {
            this.value3 = value3;
        }

        public double getValue6() {
            return value6;
        }

        public void setValue6(double value6) {
            this.value6 = value6;
        }

        public double getValue9() {
            return value9;
        }

        public void setValue9(double value9) {
            this.value9 = value9;
        }

        public double getValue12() {
            return value12;
        }

        public void setValue12(double value12) {
            this.value12 = value12;
        }

        public double getValue18() {
            return value18;
        }

        public void setValue18(double value18) {
            this.value18 = value18;
        }

        public double getValue24() {
            return value24;
        }

        public void setValue24(double value24) {
            this.value24 = value24;
        }
    }

    /**
     * Only the "3" key is mapped. Gson skips any other keys inside an element of stages_rate_arr,
     * so those values are lost.
     */
    public static class StagesRateArrBean implements Serializable {

        @SerializedName("3")
        private double value3;

        public double getValue3() {
            return value3;
        }

        public void setValue3(double value3) {
            this.value3 = value3;
        }
    }

    /**
     * Holds one text-message entry as four independent Strings, with no checks on their format.
     */
    public static class BankSmsListBean implements Serializable {

        private String title;
        private String operator;
        private String content;
        private String tel;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * Holds one telephone entry. The title and tel values are kept exactly as given.
     */
    public static class BankTelListBean implements Serializable {

        private String title;
        private String tel;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

}
