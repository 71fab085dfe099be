/*
 * Serializable record of one bound credit card: identifiers, bank details, limit, billing and
 * repayment dates in short and fuller text forms, and a free-interest countdown. Most values are
 * Strings stored without parsing; the two day counts are ints and b is a boxed Boolean. Accessors
 * only move values in and out, and toString prints every field except b.
 */
package com.ixtetix.mobileloan.bean;

import java.io.Serializable;

/**
 * 已绑定的信用卡信息
 * 
 *
 */
public class BindCreditBean implements Serializable {
	private String id;//信用卡id
	private String bank_id;//银行id
	private String bank_num;//银行卡号
	private String bank_name;//银行名称
	private String card_limit;//信用卡额度
	/**
	 * Boxed Boolean, so it starts as null rather than false; using getB() directly in a condition
	 * unboxes it and throws NullPointerException while it is null.
	 */
	private Boolean b;

	private String statement_date;//月账单日
	private String repayment_date;//月还款日

	private String status;//状态
	private String created_at;//创建时间
	private String bank_img;//银行图标
	private String statement_date_complete;//月+日+周
	private String last_statement_date_complete;//上期账单日
	private String last_repayment_date_complete;//上期还款日
	private String repayment_date_complete;//还款日
	/**
	 * Primitive int, so it reads 0 until set, and an unset value cannot be told apart from a real
	 * zero.
	 */
	private int free_interest_time;//总共的免息时间
	/**
	 * Not linked to time_left_show: setting one leaves the other unchanged, so the number and its
	 * text agree only if both setters are called.
	 */
	private int time_left;//离免息期天数
	private String time_left_show;//距免息期天数的显示文字

	public Boolean getB() {
		return b;
	}

	public void setB(Boolean b) {
		this.b = b;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	/**
	 * The number is held as a String, which keeps any leading zeros that an integer type would
	 * drop.
	 */
	public String getBank_num() {
		return bank_num;
	}

	public void setBank_num(String bank_num) {
		this.bank_num = bank_num;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	/**
	 * Limit as text; Double.parseDouble on a null value throws NullPointerException, so check it
	 * before converting.
	 */
	public String getCard_limit() {
		return card_limit;
	}

	public void setCard_limit(String card_limit) {
		this.card_limit = card_limit;
	}

	public String getStatement_date() {
		return statement_date;
	}

	public void setStatement_date(String statement_date) {
		this.statement_date = statement_date;
	}

	public String getRepayment_date() {
		return repayment_date;
	}

	public void setRepayment_date(String repayment_date) {
		this.repayment_date = repayment_date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getBank_img() {
		return bank_img;
	}

	public void setBank_img(String bank_img) {
		this.bank_img = bank_img;
	}

	public String getStatement_date_complete() {
		return statement_date_complete;
	}

	public void setStatement_date_complete(String statement_date_complete) {
		this.statement_date_complete = statement_date_complete;
	}

	public String getLast_statement_date_complete() {
		return last_statement_date_complete;
	}

	public void setLast_statement_date_complete(String last_statement_date_complete) {
		this.last_statement_date_complete = last_statement_date_complete;
	}

	public String getLast_repayment_date_complete() {
		return last_repayment_date_complete;
	}

	public void setLast_repayment_date_complete(String last_repayment_date_complete) {
		this.last_repayment_date_complete = last_repayment_date_complete;
	}

	public String getRepayment_date_complete() {
		return repayment_date_complete;
	}

	public void setRepayment_date_complete(String repayment_date_complete) {
		this.repayment_date_complete = repayment_date_complete;
	}

	public int getFree_interest_time() {
		return free_interest_time;
	}

	public void setFree_interest_time(int free_interest_time) {
		this.free_interest_time = free_interest_time;
	}

	/**
	 * If free_interest_time is 50 and time_left is 20, the bean just holds both numbers; nothing
	 * here computes one from the other or from the date strings.
	 */
	public int getTime_left() {
		return time_left;
	}

	public void setTime_left(int time_left) {
		this.time_left = time_left;
	}

	public String getTime_left_show() {
		return time_left_show;
	}

	public void setTime_left_show(String time_left_show) {
		this.time_left_show = time_left_show;
	}

	/**
	 * Prints the fields in declaration order except b, which never appears; ints print bare and
	 * strings sit in single quotes, so a null one shows as 'null'.
	 */
	@Override
	public String toString() {
		return "BindCreditBean{" +
				"id='" + id + '\'' +
				", bank_id='" + bank_id + '\'' +
				", bank_num='" + bank_num + '\'' +
				", bank_name='" + bank_name + '\'' +
				", card_limit='" + card_limit + '\'' +
				", statement_date='" + statement_date + '\'' +
				", repayment_date='" + repayment_date + '\'' +
				", status='" + status + '\'' +
				", created_at='" + created_at + '\'' +
				", bank_img='" + bank_img + '\'' +
				", statement_date_complete='" + statement_date_complete + '\'' +
				", last_statement_date_complete='" + last_statement_date_complete + '\'' +
				", last_repayment_date_complete='" + last_repayment_date_complete + '\'' +
				", repayment_date_complete='" + repayment_date_complete + '\'' +
				", free_interest_time=" + free_interest_time +
				", time_left=" + time_left +
				", time_left_show='" + time_left_show + '\'' +
				'}';
	}
}
