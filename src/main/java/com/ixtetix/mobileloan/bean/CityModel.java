/*
 * Serializable holder for one city or zone entry: a city name, a sort key, zone id and name, area,
 * the CN, EN and s_EN strings, a letter, is_used held as text rather than a boolean, and a
 * province. All fields are plain Strings with no parsing or checks, and toString prints each of
 * them.
 */
package com.ixtetix.mobileloan.bean;

import java.io.Serializable;

/**
 * 城市实体类
 * 
 *
 */
public class CityModel implements Serializable {
	private String CityName;//地区
	private String NameSort;//拼音排序 首字母
	private String zone_id;
	private String area;
	private String zone_name;
	private String CN;
	private String EN;
	private String letter;
	private String is_used;
	private String s_EN;
	private String Privince;



	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		this.CityName = cityName;
	}

	public String getNameSort() {
		return NameSort;
	}

	public void setNameSort(String nameSort) {
		this.NameSort = nameSort;
	}

	public String getZone_id() {
		return zone_id;
	}

	public void setZone_id(String zone_id) {
		this.zone_id = zone_id;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getZone_name() {
		return zone_name;
	}

	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}

	public String getCN() {
		return CN;
	}

	/**
	 * The parameter shares the field's name, so this.CN is required; without it the parameter
	 * would be assigned to itself and the field would stay null.
	 */
	public void setCN(String CN) {
		this.CN = CN;
	}

	public String getEN() {
		return EN;
	}

	public void setEN(String EN) {
		this.EN = EN;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getIs_used() {
		return is_used;
	}

	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}

	public String getS_EN() {
		return s_EN;
	}

	public void setS_EN(String s_EN) {
		this.s_EN = s_EN;
	}

	public String getPrivince() {
		return Privince;
	}

	public void setPrivince(String privince) {
		// Works without this because the parameter privince differs in case from the field
		// Privince.
		Privince = privince;
	}

	@Override
	public String toString() {
		// Prints all eleven fields in declaration order, each in single quotes, so an unset one
		// shows as 'null'.
		return "CityModel{" +
				"CityName='" + CityName + '\'' +
				", NameSort='" + NameSort + '\'' +
				", zone_id='" + zone_id + '\'' +
				", area='" + area + '\'' +
				", zone_name='" + zone_name + '\'' +
				", CN='" + CN + '\'' +
				", EN='" + EN + '\'' +
				", letter='" + letter + '\'' +
				", is_used='" + is_used + '\'' +
				", s_EN='" + s_EN + '\'' +
				", Privince='" + Privince + '\'' +
				'}';
	}
}
