// Plain stand-in of the AMap search SDK's InputtipsQuery (not the real SDK): keyword and city.
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
