/*
 * Named ranking that pairs a title with a list of BankRankBean entries. The list accessors use the
 * raw List type, so the compiler does not check that what is set or returned holds BankRankBean
 * objects.
 */
package com.ixtetix.mobileloan.bean;

import java.util.List;

public class BankRankList {

    private String ranking_name;//排行名称
    private List<BankRankBean> ranking_list;

    public List getRanking_list() {
        return ranking_list;
    }

    public void setRanking_list(List ranking_list) {
        this.ranking_list = ranking_list;
    }

    public String getRanking_name() {
        return ranking_name;
    }

    public void setRanking_name(String ranking_name) {
        this.ranking_name = ranking_name;
    }

    @Override
    public String toString() {
        return "BankRankList{" +
                "ranking_name='" + ranking_name + '\'' +
                ", ranking_list=" + ranking_list +
                '}';
    }
}
