// Plain stand-in of the AMap SDK (not the real one): part of it, not an SDK class. The one place
// that the location client, the map's my-location dot and the geocoder of the stand-in report.
// Each value is read when a fix or an answer is made, from a Java system property, with a real
// district of Beijing (Dongcheng, adcode 110101) as the default:
//   amap.latitude, amap.longitude, amap.province, amap.city, amap.district, amap.adcode,
//   amap.street, amap.address
package com.amap.api.location;

public final class StandInPlace {

    private StandInPlace() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("amap.latitude", "39.908692"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("amap.longitude", "116.397477"));
    }

    public static String province() {
        return System.getProperty("amap.province", "北京市");
    }

    public static String city() {
        return System.getProperty("amap.city", "北京市");
    }

    public static String district() {
        return System.getProperty("amap.district", "东城区");
    }

    public static String adcode() {
        return System.getProperty("amap.adcode", "110101");
    }

    public static String street() {
        return System.getProperty("amap.street", "东长安街");
    }

    public static String address() {
        return System.getProperty("amap.address", "北京市东城区东长安街");
    }

    /** A successful fix (errorCode 0, GPS type, 10 m accuracy, stamped now) at the place. */
    public static AMapLocation fix() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude());
        location.setLongitude(longitude());
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setProvince(province());
        location.setCity(city());
        location.setDistrict(district());
        location.setAdCode(adcode());
        location.street = street();
        location.address = address();
        location.errorCode = 0;
        location.errorInfo = "success";
        location.locationType = 1;
        return location;
    }
}
