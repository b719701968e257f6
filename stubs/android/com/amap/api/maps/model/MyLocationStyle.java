// Plain stand-in of the AMap map SDK's MyLocationStyle (not the real SDK): how the stand-in map
// reports its own location. Types 0 (show) and 1 (locate) report once; the others report every
// interval. Types 1-4 also move the camera to the location; 0 and 5-7 don't. The SDK's default is
// type 4 every 1000 ms.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private long interval = 1000;
    private int myLocationType = 4;
    private BitmapDescriptor myLocationIcon;
    private float anchorU = 0.5f;
    private float anchorV = 0.5f;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
