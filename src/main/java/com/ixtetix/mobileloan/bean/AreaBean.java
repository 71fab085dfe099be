package com.ixtetix.mobileloan.bean;

/**
 * 区县：编码和名称
 */
public class AreaBean {
    private String area_code;
    private String area_name;

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
