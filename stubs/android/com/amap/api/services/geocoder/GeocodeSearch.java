// Plain stand-in of the AMap search SDK's GeocodeSearch (not the real SDK, which asks AMap's web
// service): getFromLocationAsyn answers any reverse-geocode query, on the main thread, with the
// area of the one place of com.amap.api.location.StandInPlace (system properties amap.*) and code
// 1000 (success).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.StandInPlace;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        mainHandler.post(() -> {
            if (listener != null) {
                RegeocodeAddress address = new RegeocodeAddress(StandInPlace.province(), StandInPlace.city(),
                        StandInPlace.district(), StandInPlace.adcode());
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
            }
        });
    }
}
