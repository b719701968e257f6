/*
 * A small working replacement of the city picker's ProvinceBean (com.lljjcoder.bean), written for this
 * project: a province as the app's area JSON gives it ({"id", "name", "cityList"}); id is the adcode.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

public class ProvinceBean {

    private String id;
    private String name;
    /** its cities */
    private ArrayList<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
