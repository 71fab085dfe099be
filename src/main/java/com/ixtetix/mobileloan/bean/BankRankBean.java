/*
 * Serializable record for one credit card entry in a ranking, carrying the card's identity, its
 * bank, its zone and a long series of fee, limit, points and instalment terms. Every value except
 * descr_arr is held as a String, so numbers and rates stay unparsed, and each getter returns null
 * until its setter has been called. The accessors only copy references in and out, with no checks
 * or conversions, and toString lists every field in declaration order.
 */
package com.ixtetix.mobileloan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the list in descr_arr is itself serializable,
 * as ArrayList is; equals is not overridden, so two beans with the same field values still compare
 * unequal.
 */
public class BankRankBean implements Serializable {
    private String en;//排行榜名字
    private String zone_name;//地区
    private String card_id;//卡id
    private String name;//卡名子
    private String bank_id;//银行
    private String bank_name;
    private String bank_apply;//申办率
    private String apply_count;//办卡次数
    private String img;//卡图
    private String sugest;//建议
    private String descr;//推介语
    private String tags;//分类标签
    private String card_level;//卡等级
    private String card_org;//卡组织
    private String card_currency;//币种
    private String cash_limit;//取现额度
    private String free_accrual_days;//免息期天数
    private String free_annual_fee;//本年免年费
    private String annual_fee;//次年免年费
    private String advance_cash;//预借现金手续费率
    private String day_accrual;//日费率
    private String sms_charge;//短信费
    private String min_repayment;//最低还款额
    private String net_payment_limit;//网银支付限额
    private String point_way;//积分抵付
    private String point_valid;//积分有效期
    private String stages_rate;//分期费率
    private String stages_payment;//自主分期
    private String stages_repayment_police;//按揭分期
    private String change_card;//更换新卡
    private String report_loss;//报失
    private String churchyard_samebank;// 本行
    private String churchyard_differentbank;//他行
    private String abroad_unionpay;//银联卡
    private String abroad_nonunionpay;//非银联卡
    private String abroad_emergency;//紧急挂失
    private String abroad_fillcard;//补发新卡
    /**
     * A single String, unlike descr_arr below, so this bean never splits its content into parts.
     */
    private String card_peac_list;
    /**
     * The only collection field; it holds whatever list the setter received, so it may be null,
     * empty or shared with other code.
     */
    private List<String> descr_arr;





    public String getEn() {
        return en;
    }

    /**
     * Like every setter here it does no checks: null or empty text is stored as given, and a later
     * call replaces the earlier value.
     */
    public void setEn(String en) {
        this.en = en;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    /**
     * Ids are Strings, so matching two cards needs equals rather than ==, with a null check first,
     * since the id is null until set.
     */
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

    /**
     * bank_name sits beside bank_id, but the bean does not keep them consistent: setting one
     * leaves the other unchanged.
     */
    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_apply() {
        return bank_apply;
    }

    public void setBank_apply(String bank_apply) {
        this.bank_apply = bank_apply;
    }

    /**
     * A count kept as text: Integer.parseInt("120") gives 120, but a null or empty value throws
     * NumberFormatException, so callers that parse it need a guard.
     */
    public String getApply_count() {
        return apply_count;
    }

    public void setApply_count(String apply_count) {
        this.apply_count = apply_count;
    }

    /**
     * Image reference as plain text; nothing here checks its form or loads it.
     */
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

    /**
     * Day count as text, for example "50"; converting it is left to the caller, with the same null
     * and empty cases as apply_count.
     */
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

    /**
     * annual_fee and free_annual_fee are independent Strings, so a card can carry values in
     * either, both or neither.
     */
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

    /**
     * Rate as text: Double.parseDouble("0.0005") gives 0.0005, while a null value throws
     * NullPointerException there rather than NumberFormatException.
     */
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

    /**
     * Kept as text, so whatever formatting the setter received, such as commas or a decimal point,
     * is returned unchanged.
     */
    public String getMin_repayment() {
        return min_repayment;
    }

    public void setMin_repayment(String min_repayment) {
        this.min_repayment = min_repayment;
    }

    /**
     * Another limit held as text; comparing it with cash_limit requires parsing both first, since
     * String comparison orders "900" after "1000".
     */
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

    /**
     * Unlike the rate in BankArrayBean, which is a double, this rate is a String, so moving a
     * value between the two beans needs explicit conversion.
     */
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

    /**
     * churchyard_samebank and churchyard_differentbank form a pair set by separate setters;
     * nothing ties their values together.
     */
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
     * Returns the single stored String; any list structure inside it is not parsed here.
     */
    public String getCard_peac_list() {
        return card_peac_list;
    }

    public void setCard_peac_list(String card_peac_list) {
        this.card_peac_list = card_peac_list;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this bean and
     * what toString prints.
     */
    public List<String> getDescr_arr() {
        return descr_arr;
    }

    /**
     * Keeps the caller's reference as it is; null is accepted and later prints as descr_arr=null.
     */
    public void setDescr_arr(List<String> descr_arr) {
        this.descr_arr = descr_arr;
    }

    /**
     * Builds one line with all 39 fields in declaration order; String fields appear in single
     * quotes, so a null one shows as 'null', while descr_arr uses the list's own toString, for
     * example [a, b].
     */
    @Override
    public String toString() {
        return "BankRankBean{" +
                "en='" + en + '\'' +
                ", zone_name='" + zone_name + '\'' +
                ", card_id='" + card_id + '\'' +
                ", name='" + name + '\'' +
                ", bank_id='" + bank_id + '\'' +
                ", bank_name='" + bank_name + '\'' +
                ", bank_apply='" + bank_apply + '\'' +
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
                ", card_peac_list='" + card_peac_list + '\'' +
                ", descr_arr=" + descr_arr +
                '}';
    }
}
