package com.ixtetix.mobileloan.bean;

import java.util.List;

/**
 * 信用卡详情：city code, offers, instalment rates and privileges.
 */
public class CreditDetalBean {
    private String en;
    private List<YouhuiBean> youhui;
    private List<StagesRateArrBean> stages_rate_arr;
    private List<PrivilegBean> privileg;

    public String getEn() {
        return en;
    }

    public List<YouhuiBean> getYouhui() {
        return youhui;
    }

    public List<StagesRateArrBean> getStages_rate_arr() {
        return stages_rate_arr;
    }

    public List<PrivilegBean> getPrivileg() {
        return privileg;
    }

    public static class YouhuiBean {
        private String id;
        private String title;
        private String thumbnail;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    public static class StagesRateArrBean {
        private String stages_num;
        private String rate;

        public String getStages_num() {
            return stages_num;
        }

        public String getRate() {
            return rate;
        }
    }

    public static class PrivilegBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
