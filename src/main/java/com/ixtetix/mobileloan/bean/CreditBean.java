/*
 * Holds one card record as plain mutable fields, with one getter and one setter per field and no
 * logic between them. Values are stored and returned exactly as given, with no validation,
 * defaults or conversion. Most fields are Strings, including amounts, fees, rates and day counts.
 * The exceptions are bank_apply, which is an int, and descr_arr and list, which are Lists.
 * toString builds a one-line text form of most fields. A static nested class repeats the same
 * getter and setter pattern for a smaller set of card fields.
 */
package com.ixtetix.mobileloan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's shape.
 * Adding, removing or retyping a field changes that value, and instances written before the change
 * then fail to read back.
 */
public class CreditBean implements Serializable {

    /**
     * id is not part of toString, so two beans that differ only in id print the same text.
     */
    private String id;

    /**
     * apply_count is held as text here, while bank_apply further down is a primitive int; the two
     * cannot be compared without parsing this one first.
     */
    private String apply_count;
    private String desc;
    private String en;
    private String zone_name;

    /**
     * card_id and bank_id are both free-form Strings. Nothing here checks that they are non-null
     * or that they match each other.
     */
    private String card_id;
    private String name;

    private String bank_id;
    private String bank_name;

    private String img;
    private String sugest;
    private String descr;
    private String tags;

    private String card_level;
    private String card_org;
    private String card_currency;

    /**
     * Limits, fees, day counts and rates in this block are all Strings. Any arithmetic on them
     * needs parsing first, and the caller must handle null, blank or non-numeric text, because the
     * setters accept anything.
     */
    private String cash_limit;

    private String free_accrual_days;
    private String free_annual_fee;
    private String annual_fee;
    private String advance_cash;
    private String day_accrual;

    private String sms_charge;
    private String min_repayment;
    private String net_payment_limit;
    private String point_way;
    private String point_valid;

    /**
     * stages_rate is a single String here, while ProgressBean types a field of the same name as a
     * StagesRateBean object keyed by term length. The two classes cannot be filled from the same
     * shape for this key.
     */
    private String stages_rate;
    private String stages_payment;
    private String stages_repayment_police;

    private String change_card;
    private String report_loss;
    /**
     * The churchyard_* and abroad_* fields are stored as given. Like every String field in this
     * class, they stay null until their setter runs.
     */
    private String churchyard_samebank;
    private String churchyard_differentbank;
    private String abroad_unionpay;
    private String abroad_nonunionpay;
    private String abroad_emergency;
    private String abroad_fillcard;

    /**
     * descr_arr is a List here, while WantApplyBean types the same name as a single String. Code
     * that moves data between the two classes must convert this field explicitly.
     */
    private List<String> descr_arr;
    /**
     * toString prints this field through the List's own toString, so the text shown for each
     * element comes from BankArrayBean's toString.
     */
    private List<BankArrayBean> list;
    /**
     * As a primitive, bank_apply reads 0 until it is set. An explicit 0 and a value that was never
     * set therefore look the same.
     */
    private int bank_apply;

    /**
     * month_rate and month_rate_max are kept as independent Strings. Nothing enforces that the
     * first is not greater than the second, and neither appears in toString.
     */
    private String month_rate;
    private String month_rate_max;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * url is declared further down the class body. Java allows a field anywhere in the class, so
     * this getter compiles, and it returns null until setUrl runs.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMonth_rate_max() {
        return month_rate_max;
    }

    public void setMonth_rate_max(String month_rate_max) {
        this.month_rate_max = month_rate_max;
    }

    /**
     * url is left out of toString, like id and the two month_rate fields.
     */
    private String url;

    public String getMonth_rate() {
        return month_rate;
    }

    public void setMonth_rate(String month_rate) {
        this.month_rate = month_rate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    /**
     * getBank_apply can never return null, unlike the String getters. An unset value reads as 0.
     */
    public int getBank_apply() {
        return bank_apply;
    }

    public void setBank_apply(int bank_apply) {
        this.bank_apply = bank_apply;
    }

    public String getApply_count() {
        return apply_count;
    }

    public void setApply_count(String apply_count) {
        this.apply_count = apply_count;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSugest() {
        return sugest;
    }

    public void setSugest(String sugest) {
        this.sugest = sugest;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCard_level() {
        return card_level;
    }

    public void setCard_level(String card_level) {
        this.card_level = card_level;
    }

    public String getCard_org() {
        return card_org;
    }

    public void setCard_org(String card_org) {
        this.card_org = card_org;
    }

    public String getCard_currency() {
        return card_currency;
    }

    public void setCard_currency(String card_currency) {
        this.card_currency = card_currency;
    }

    public String getCash_limit() {
        return cash_limit;
    }

    public void setCash_limit(String cash_limit) {
        this.cash_limit = cash_limit;
    }

    public String getFree_accrual_days() {
        return free_accrual_days;
    }

    public void setFree_accrual_days(String free_accrual_days) {
        this.free_accrual_days = free_accrual_days;
    }

    public String getFree_annual_fee() {
        return free_annual_fee;
    }

    public void setFree_annual_fee(String free_annual_fee) {
        this.free_annual_fee = free_annual_fee;
    }

    public String getAnnual_fee() {
        return annual_fee;
    }

    public void setAnnual_fee(String annual_fee) {
        this.annual_fee = annual_fee;
    }

    public String getAdvance_cash() {
        return advance_cash;
    }

    public void setAdvance_cash(String advance_cash) {
        this.advance_cash = advance_cash;
    }

    public String getDay_accrual() {
        return day_accrual;
    }

    public void setDay_accrual(String day_accrual) {
        this.day_accrual = day_accrual;
    }

    public String getSms_charge() {
        return sms_charge;
    }

    public void setSms_charge(String sms_charge) {
        this.sms_charge = sms_charge;
    }

    public String getMin_repayment() {
        return min_repayment;
    }

    public void setMin_repayment(String min_repayment) {
        this.min_repayment = min_repayment;
    }

    public String getNet_payment_limit() {
        return net_payment_limit;
    }

    public void setNet_payment_limit(String net_payment_limit) {
        this.net_payment_limit = net_payment_limit;
    }

    public String getPoint_way() {
        return point_way;
    }

    public void setPoint_way(String point_way) {
        this.point_way = point_way;
    }

    public String getPoint_valid() {
        return point_valid;
    }

    public void setPoint_valid(String point_valid) {
        this.point_valid = point_valid;
    }

    public String getStages_rate() {
        return stages_rate;
    }

    public void setStages_rate(String stages_rate) {
        this.stages_rate = stages_rate;
    }

    public String getStages_payment() {
        return stages_payment;
    }

    public void setStages_payment(String stages_payment) {
        this.stages_payment = stages_payment;
    }

    public String getStages_repayment_police() {
        return stages_repayment_police;
    }

    public void setStages_repayment_police(String stages_repayment_police) {
        this.stages_repayment_police = stages_repayment_police;
    }

    public String getChange_card() {
        return change_card;
    }

    public void setChange_card(String change_card) {
        this.change_card = change_card;
    }

    public String getReport_loss() {
        return report_loss;
    }

    public void setReport_loss(String report_loss) {
        this.report_loss = report_loss;
    }

    public String getChurchyard_samebank() {
        return churchyard_samebank;
    }

    public void setChurchyard_samebank(String churchyard_samebank) {
        this.churchyard_samebank = churchyard_samebank;
    }

    public String getChurchyard_differentbank() {
        return churchyard_differentbank;
    }

    public void setChurchyard_differentbank(String churchyard_differentbank) {
        this.churchyard_differentbank = churchyard_differentbank;
    }

    public String getAbroad_unionpay() {
        return abroad_unionpay;
    }

    public void setAbroad_unionpay(String abroad_unionpay) {
        this.abroad_unionpay = abroad_unionpay;
    }

    public String getAbroad_nonunionpay() {
        return abroad_nonunionpay;
    }

    public void setAbroad_nonunionpay(String abroad_nonunionpay) {
        this.abroad_nonunionpay = abroad_nonunionpay;
    }

    public String getAbroad_emergency() {
        return abroad_emergency;
    }

    public void setAbroad_emergency(String abroad_emergency) {
        this.abroad_emergency = abroad_emergency;
    }

    public String getAbroad_fillcard() {
        return abroad_fillcard;
    }

    public void setAbroad_fillcard(String abroad_fillcard) {
        this.abroad_fillcard = abroad_fillcard;
    }

    /**
     * getDescr_arr returns the stored List itself, not a copy. Adding to or clearing the returned
     * list changes this bean, and null comes back until setDescr_arr runs.
     */
    public List<String> getDescr_arr() {
        return descr_arr;
    }

    /**
     * setDescr_arr keeps the caller's List reference. Later changes the caller makes to that list
     * show through this bean.
     */
    public void setDescr_arr(List<String> descr_arr) {
        this.descr_arr = descr_arr;
    }

    /**
     * getList shares the stored List reference in the same way as getDescr_arr: no copy is made,
     * and the value is null until set.
     */
    public List<BankArrayBean> getList() {
        return list;
    }

    public void setList(List<BankArrayBean> list) {
        this.list = list;
    }

    /**
     * Each String field is wrapped in single quotes, so a null field prints as 'null', the same as
     * the four-letter text "null". bank_apply, descr_arr and list are printed unquoted. For
     * example, a bean with only en set to "x" starts CreditBean{en='x', zone_name='null', and
     * shows bank_apply=0 further along.
     */
    @Override
    public String toString() {
        return "CreditBean{" +
                "en='" + en + '\'' +
                ", zone_name='" + zone_name + '\'' +
                ", card_id='" + card_id + '\'' +
                ", name='" + name + '\'' +
                ", bank_id='" + bank_id + '\'' +
                ", bank_name='" + bank_name + '\'' +
                ", bank_apply=" + bank_apply +
                ", apply_count='" + apply_count + '\'' +
                ", img='" + img + '\'' +
                ", sugest='" + sugest + '\'' +
                ", descr='" + descr + '\'' +
                ", tags='" + tags + '\'' +
                ", card_level='" + card_level + '\'' +
                ", card_org='" + card_org + '\'' +
                ", card_currency='" + card_currency + '\'' +
                ", cash_limit='" + cash_limit + '\'' +
                ", free_accrual_days='" + free_accrual_days + '\'' +
                ", free_annual_fee='" + free_annual_fee + '\'' +
                ", annual_fee='" + annual_fee + '\'' +
                ", advance_cash='" + advance_cash + '\'' +
                ", day_accrual='" + day_accrual + '\'' +
                ", sms_charge='" + sms_charge + '\'' +
                ", min_repayment='" + min_repayment + '\'' +
                ", net_payment_limit='" + net_payment_limit + '\'' +
                ", point_way='" + point_way + '\'' +
                ", point_valid='" + point_valid + '\'' +
                ", stages_rate='" + stages_rate + '\'' +
                ", stages_payment='" + stages_payment + '\'' +
                ", stages_repayment_police='" + stages_repayment_police + '\'' +
                ", change_card='" + change_card + '\'' +
                ", report_loss='" + report_loss + '\'' +
                ", churchyard_samebank='" + churchyard_samebank + '\'' +
                ", churchyard_differentbank='" + churchyard_differentbank + '\'' +
                ", abroad_unionpay='" + abroad_unionpay + '\'' +
                ", abroad_nonunionpay='" + abroad_nonunionpay + '\'' +
                ", abroad_emergency='" + abroad_emergency + '\'' +
                ", abroad_fillcard='" + abroad_fillcard + '\'' +
                ", descr_arr=" + descr_arr +
                ", list=" + list +
                '}';
    }

    /**
     * The class is static, so it holds no reference to a CreditBean and can be built on its own.
     * Its card_level, card_org, card_currency and img fields are separate from the outer class's
     * fields of the same names.
     */
    public static class CardPeacListBean implements Serializable{

        /**
         * card_peac_id is this nested record's only identifier, held as a String with no checks.
         */
        private String card_peac_id;
        private String card_level;
        private String card_org;
        private String card_currency;
        private String img;

        public String getCard_peac_id() {
            return card_peac_id;
        }

        public void setCard_peac_id(String card_peac_id) {
            this.card_peac_id = card_peac_id;
        }

        public String getCard_level() {
            return card_level;
        }

        public void setCard_level(String card_level) {
            this.card_level = card_level;
        }

        public String getCard_org() {
            return card_org;
        }

        public void setCard_org(String card_org) {
            this.card_org = card_org;
        }

        public String getCard_currency() {
            return card_currency;
        }

        public void setCard_currency(String card_currency) {
            this.card_currency = card_currency;
        }

        /**
         * getImg returns this nested record's own img value, not the outer bean's img.
         */
        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
