package com.ixtetix.mobileloan.bean;

/**
 * One banner: is_h5 "1" means url is a page; otherwise url holds a bank id.
 */
public class BannerBean {
    private String img;
    private String url;
    private String is_h5;
    private String bank_name;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_h5() {
        return is_h5;
    }

    public String getBank_name() {
        return bank_name;
    }
}
