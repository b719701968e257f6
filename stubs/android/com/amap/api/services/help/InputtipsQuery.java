// Plain stand-in of the AMap search SDK's InputtipsQuery (not the real SDK): the keyword and city
// of a search that Inputtips answers with no tips.
package com.amap.api.services.help;

public class InputtipsQuery {

    public InputtipsQuery(String keyword, String city) {
    }
}
