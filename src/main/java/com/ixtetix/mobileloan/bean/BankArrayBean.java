/*
 * Serializable pair describing one instalment option: the number of stages, kept as a String, and
 * its rate as a double, which reads 0.0 until setRate is called.
 */
package com.ixtetix.mobileloan.bean;

import java.io.Serializable;

/**
 * 创建的分期对象信息
 * 
 *
 */
public class BankArrayBean implements Serializable {
	private String stages_num;
	private double rate;

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public String getStages_num() {
		return stages_num;
	}

	public void setStages_num(String stages_num) {
		this.stages_num = stages_num;
	}



	@Override
	public String toString() {
		return "BankArrayBean{" +
				"stages_num='" + stages_num + '\'' +
				", rate=" + rate +
				'}';
	}
}
