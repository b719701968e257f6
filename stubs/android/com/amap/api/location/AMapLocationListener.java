// Plain stand-in of the AMap location SDK's AMapLocationListener (not the real SDK).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
