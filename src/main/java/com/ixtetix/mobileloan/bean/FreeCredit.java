package com.ixtetix.mobileloan.bean;

/**
 * 信用卡优惠；ended_at is Unix seconds, or "-1" for no end date.
 */
public class FreeCredit {
    private String id;
    private String cid;
    private String title;
    private String thumbnail;
    private String en;
    private String zone_name;
    private String bank_id;
    private String bank_name;
    private String summary;
    private String started_at;
    private String ended_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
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

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }
}
