/*
 * A small working replacement of the city picker's CityBean (com.lljjcoder.bean), written for this
 * project: a city as the app's area JSON gives it ({"id", "name", "cityList"}); id is the adcode.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {

    private String id;
    private String name;
    /** its districts */
    private ArrayList<DistrictBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
