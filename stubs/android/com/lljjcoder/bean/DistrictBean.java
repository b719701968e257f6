/*
 * A small working replacement of the city picker's DistrictBean (com.lljjcoder.bean), written for
 * this project: a district as the app's area JSON gives it ({"id", "name"}); id is the adcode.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
