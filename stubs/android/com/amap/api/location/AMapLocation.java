// Plain stand-in of the AMap location SDK's AMapLocation (not the real SDK): an
// android.location.Location with the address fields and the error code of an AMap fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    int errorCode = 0;
    String errorInfo = "success";
    int locationType = 0;
    private String province = "";
    private String city = "";
    private String district = "";
    private String adCode = "";
    String street = "";
    String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** Copies the Location fields only; the address fields stay empty, as in the SDK. */
    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude()
                + "#province=" + province + "#city=" + city + "#district=" + district
                + "#adCode=" + adCode + "#street=" + street + "#address=" + address
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo
                + "#locationType=" + locationType + "#provider=" + getProvider();
    }
}
