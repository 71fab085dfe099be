package com.ixtetix.mobileloan.bean;

/**
 * 资讯文章；ad_img is empty for a text-only row.
 */
public class CreditInfoEean {
    private String id;
    private String title;
    private String desc;
    private String ad_img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAd_img() {
        return ad_img;
    }
}
