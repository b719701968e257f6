/*
 * The single access point to one private SharedPreferences file that holds login data, server
 * hosts, case state, the stored device location and a manually chosen location. The instance is
 * created lazily from the application context. Every write uses apply, so it is saved in the
 * background while later reads already see the new value. Location writes are split into a place
 * part and a coordinate part, which the public setters combine in different ways.
 */
package com.ixtevo.emergencycall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.ixtevo.emergencycall.EmergencyApplication;
import com.ixtevo.emergencycall.bean.EmergencyLocation;
import com.ixtevo.emergencycall.bean.LoginBean;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences 存储(单例)
 * <p>
 * String getters return "" when nothing is stored. One location is stored: setLocation,
 * setLatLng and saveAllAmapLocation all write it, and getLocation and getAmapLocation both read it.
 */
public class SpHelper {

    private static final String SP_NAME = "emergencycall_sp";

    private static final String KEY_IS_FIRST = "is_first";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ALARM_SERVERS_HOST = "alarm_servers_host";
    private static final String KEY_PUSH_SERVERS_HOST = "push_servers_host";
    private static final String KEY_PATCH_VERSION = "patch_version";
    private static final String KEY_HAS_UNFINISH_CASE = "has_unfinish_case_status";
    private static final String KEY_LOCATION_SOURCE_TYPE = "location_source_type";
    private static final String KEY_NEW_NOTIFY_ID_SET = "new_notify_id_set";
    private static final String KEY_LAST_ALARM_FINISH_TIME = "last_alarm_finish_time";

    //保存的位置
    private static final String KEY_LOC_LAT = "location_lat";
    private static final String KEY_LOC_LNG = "location_lng";
    private static final String KEY_LOC_ADDRESS = "location_address";
    private static final String KEY_LOC_PROVINCE = "location_province";
    private static final String KEY_LOC_CITY = "location_city";
    private static final String KEY_LOC_AREA = "location_area";
    private static final String KEY_LOC_STREET = "location_street";
    /**
     * putPlace writes this key on every place save. KEY_LOCATION_AREA_CODE below is written only
     * by setLocation.
     */
    private static final String KEY_LOC_AREACODE = "location_areacode";
    /**
     * The area code of the last location stored by setLocation; PublicUtils.changeSite compares a
     * new fix against it.
     */
    private static final String KEY_LOCATION_AREA_CODE = "location_area_code";

    //手动选择的位置
    private static final String KEY_CHOOSE_PROVINCE = "choose_location_province";
    private static final String KEY_CHOOSE_CITY = "choose_location_city";
    private static final String KEY_CHOOSE_AREA = "choose_location_area";
    private static final String KEY_CHOOSE_CODE = "choose_location_code_area";

    /**
     * volatile, so that a thread which sees a non-null instance in getInstance also sees its fully
     * built mSp.
     */
    private static volatile SpHelper sInstance;
    private final SharedPreferences mSp;

    private SpHelper(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check, under
        // the lock, stops two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (SpHelper.class) {
                if (sInstance == null) {
                    sInstance = new SpHelper(EmergencyApplication.Companion.getAppContext());
                }
            }
        }
        return sInstance;
    }

    public String getString(String key) {
        // A missing key returns an empty string. A key that holds a non-string value throws
        // ClassCastException.
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    //=========================首次启动=========================
    public boolean isFirst() {
        // Defaults to true, so a fresh install counts as a first start until setNotFirst is
        // called.
        return mSp.getBoolean(KEY_IS_FIRST, true);
    }

    public void setNotFirst() {
        mSp.edit().putBoolean(KEY_IS_FIRST, false).apply();
    }

    //=========================用户信息=========================

    /**
     * 保存登录信息
     */
    public void saveAll(LoginBean bean) {
        // All five fields are written through one editor, so they are applied together.
        mSp.edit()
                .putString(KEY_TOKEN, bean.getToken())
                .putString(KEY_USER_ID, bean.getUserId())
                .putString(KEY_USER_NAME, bean.getUserName())
                .putString(KEY_NAME, bean.getName())
                .putString(KEY_PHONE, bean.getPhone())
                .apply();
    }

    /**
     * 退出登录时清除所有数据; only the first-run mark is kept, so the agreement dialog is not
     * shown again.
     */
    public void clearAll() {
        // The flag is read before clear because clear removes every key. SharedPreferences applies
        // clear before the puts in the same editor, so the saved flag survives.
        boolean isFirst = isFirst();
        mSp.edit().clear().putBoolean(KEY_IS_FIRST, isFirst).apply();
    }

    public String getToken() {
        return mSp.getString(KEY_TOKEN, "");
    }

    public String getUserId() {
        return mSp.getString(KEY_USER_ID, "");
    }

    public String getUserName() {
        return mSp.getString(KEY_USER_NAME, "");
    }

    public String getName() {
        return mSp.getString(KEY_NAME, "");
    }

    public String getPhone() {
        return mSp.getString(KEY_PHONE, "");
    }

    //=========================服务地址=========================
    public String getAlarmServersHost() {
        return mSp.getString(KEY_ALARM_SERVERS_HOST, "");
    }

    public void setAlarmServersHost(String host) {
        mSp.edit().putString(KEY_ALARM_SERVERS_HOST, host).apply();
    }

    public String getPushServersHost() {
        return mSp.getString(KEY_PUSH_SERVERS_HOST, "");
    }

    public void setPushServersHost(String host) {
        mSp.edit().putString(KEY_PUSH_SERVERS_HOST, host).apply();
    }

    public int getPatchVersion() {
        // Returns 0 when no patch version has been stored.
        return mSp.getInt(KEY_PATCH_VERSION, 0);
    }

    //=========================案件状态=========================
    public boolean getHasUnfinishCaseStatus() {
        return mSp.getBoolean(KEY_HAS_UNFINISH_CASE, false);
    }

    public void setHasUnfinishCaseStatus(boolean hasUnfinish) {
        mSp.edit().putBoolean(KEY_HAS_UNFINISH_CASE, hasUnfinish).apply();
    }

    public long getLastAlarmFinishTime() {
        // Returns -1 when no finish time has been stored, a value a caller can tell apart from a
        // real time.
        return mSp.getLong(KEY_LAST_ALARM_FINISH_TIME, -1);
    }

    public void setLastAlarmFinishTime(long time) {
        mSp.edit().putLong(KEY_LAST_ALARM_FINISH_TIME, time).apply();
    }

    public Set<String> getNewNotifyIdSet() {
        // Returns a new empty HashSet when nothing is stored.
        return mSp.getStringSet(KEY_NEW_NOTIFY_ID_SET, new HashSet<>());
    }

    //=========================位置=========================

    /**
     * 位置来源: 1 本机定位, 2 手动选择
     */
    public int getLocationSourceType() {
        // Defaults to 1, the device's own location, until a type is stored.
        return mSp.getInt(KEY_LOCATION_SOURCE_TYPE, 1);
    }

    public void setLocationSourceType(int type) {
        mSp.edit().putInt(KEY_LOCATION_SOURCE_TYPE, type).apply();
    }

    /**
     * 保存定位的全部信息(坐标和地址)
     */
    public void saveAllAmapLocation(AMapLocation location) {
        SharedPreferences.Editor editor = mSp.edit();
        // Writes the place fields and the coordinates in one apply. It does not write
        // KEY_LOCATION_AREA_CODE, so the area code that PublicUtils.changeSite compares against
        // stays unchanged.
        putPlace(editor, location);
        putLatLng(editor, location);
        editor.apply();
    }

    /**
     * 保存定位的地址信息
     */
    public void setLocation(AMapLocation location) {
        SharedPreferences.Editor editor = mSp.edit();
        putPlace(editor, location);
        // Only this setter updates the comparison area code. It stores the same ad code that
        // putPlace stores under KEY_LOC_AREACODE.
        editor.putString(KEY_LOCATION_AREA_CODE, nonNull(location.getAdCode()));
        editor.apply();
    }

    /**
     * 保存定位的经纬度
     */
    public void setLatLng(AMapLocation location) {
        SharedPreferences.Editor editor = mSp.edit();
        // Updates only the coordinates, so they can come from a newer fix than the stored address.
        putLatLng(editor, location);
        editor.apply();
    }

    public EmergencyLocation getLocation() {
        EmergencyLocation location = new EmergencyLocation();
        // Coordinates are read back as the strings written by putLatLng. Every field is empty
        // until the first location save.
        location.setLat(mSp.getString(KEY_LOC_LAT, ""));
        location.setLng(mSp.getString(KEY_LOC_LNG, ""));
        location.setAddress(mSp.getString(KEY_LOC_ADDRESS, ""));
        location.setProvince(mSp.getString(KEY_LOC_PROVINCE, ""));
        location.setCity(mSp.getString(KEY_LOC_CITY, ""));
        location.setArea(mSp.getString(KEY_LOC_AREA, ""));
        location.setStreet(mSp.getString(KEY_LOC_STREET, ""));
        location.setAreacode(mSp.getString(KEY_LOC_AREACODE, ""));
        return location;
    }

    public EmergencyLocation getAmapLocation() {
        // Reads the same keys as getLocation, so both return the one stored location.
        return getLocation();
    }

    private void putPlace(SharedPreferences.Editor editor, AMapLocation location) {
        // Null place fields from AMapLocation are stored as empty strings, so every place key
        // exists after a save.
        editor.putString(KEY_LOC_ADDRESS, nonNull(location.getAddress()))
                .putString(KEY_LOC_PROVINCE, nonNull(location.getProvince()))
                .putString(KEY_LOC_CITY, nonNull(location.getCity()))
                .putString(KEY_LOC_AREA, nonNull(location.getDistrict()))
                .putString(KEY_LOC_STREET, nonNull(location.getStreet()))
                .putString(KEY_LOC_AREACODE, nonNull(location.getAdCode()));
    }

    private void putLatLng(SharedPreferences.Editor editor, AMapLocation location) {
        // String.valueOf writes the double's full text, so 39.908692 is stored as 39.908692 and no
        // precision is lost in the round trip through strings.
        editor.putString(KEY_LOC_LAT, String.valueOf(location.getLatitude()))
                .putString(KEY_LOC_LNG, String.valueOf(location.getLongitude()));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * 保存手动选择的位置
     */
    public void updataChooseLocation(String adCode, String province, String city, String district) {
        // Values are stored as given. A null argument removes that key, which later reads back as
        // an empty string.
        mSp.edit()
                .putString(KEY_CHOOSE_CODE, adCode)
                .putString(KEY_CHOOSE_PROVINCE, province)
                .putString(KEY_CHOOSE_CITY, city)
                .putString(KEY_CHOOSE_AREA, district)
                .apply();
    }

    /**
     * 手动选择的位置: [0] 省, [1] 市, [2] 区, [3] 区域码; "" where nothing is chosen.
     */
    public String[] getChooseLocation() {
        // This order differs from the parameters of updataChooseLocation, where the area code
        // comes first.
        return new String[]{
                mSp.getString(KEY_CHOOSE_PROVINCE, ""),
                mSp.getString(KEY_CHOOSE_CITY, ""),
                mSp.getString(KEY_CHOOSE_AREA, ""),
                mSp.getString(KEY_CHOOSE_CODE, "")};
    }

    public void clearChooseLocation() {
        // Removes only the four chosen-location keys; the stored device location is not touched.
        mSp.edit()
                .remove(KEY_CHOOSE_CODE)
                .remove(KEY_CHOOSE_PROVINCE)
                .remove(KEY_CHOOSE_CITY)
                .remove(KEY_CHOOSE_AREA)
                .apply();
    }
}
