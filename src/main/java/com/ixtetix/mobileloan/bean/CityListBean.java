package com.ixtetix.mobileloan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved city history, most recent first.
 */
public class CityListBean implements Serializable {
    private List<CityModel> list = new ArrayList<CityModel>();

    public List<CityModel> getList() {
        return list;
    }

    public void setList(List<CityModel> list) {
        this.list = list;
    }
}
