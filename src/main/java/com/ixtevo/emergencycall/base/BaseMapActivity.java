/*
 * Abstract AMap activity with helpers for map setup, camera moves, markers drawn from views,
 * marker lookup and removal by a uid string, and address suggestions. A subclass passes its
 * MapView to initMap or initNoLocMap. aMap stays null until one of them runs, so every other
 * helper depends on that call coming first. A marker is identified by the object addMarker
 * attaches. deleteAllMarker, deleteMarker and getMarker compare that object's string form.
 * localLocation is read from SpHelper when the activity object is constructed.
 */
package com.ixtevo.emergencycall.base;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.bean.EmergencyLocation;
import com.ixtevo.emergencycall.utils.ImageUtil;
import com.ixtevo.webrtclibrary.Lg;
import com.ixtevo.emergencycall.utils.SpHelper;

/**
 * @Description : 地图基类，不可实例化
 */

public abstract class BaseMapActivity extends BaseActivity implements
        AMap.OnMyLocationChangeListener,
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter{
    private static final String TAG = "BaseMapActivity";
    public AMap aMap = null;
    private MyLocationStyle mMyLocationStyle;

    /**
     * Read once at construction; nothing in this class refreshes it.
     */
    public EmergencyLocation localLocation = SpHelper.getInstance().getLocation();

    /**
     * Full setup: location dot with a custom icon, info window adapter, and location, map click
     * and marker click listeners, all routed to this activity.
     */
    public void initMap(Bundle savedInstanceState, MapView mapView){
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        mMyLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        mMyLocationStyle.interval(5000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mMyLocationStyle.myLocationType(5);//连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        aMap.setMyLocationStyle(mMyLocationStyle);//设置定位蓝点的Style
        aMap.setInfoWindowAdapter(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        aMap.setOnMyLocationChangeListener(this);//定位回调监听
        aMap.setOnMapClickListener(this);//地图点击监听
        aMap.setOnMarkerClickListener(this);//标记点击监听
        // Zooms to three levels below the map's maximum, e.g. a maximum of 20 gives 17.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel() - 3));  //设置默认缩放大小
    }

    /**
     * Lighter setup: the location dot uses default styling, and only the map click listener is
     * wired, so onMyLocationChange and onMarkerClick are never called from here.
     */
    public void initNoLocMap(Bundle savedInstanceState, MapView mapView){
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        aMap.setOnMapClickListener(this);//地图点击监听
        aMap.animateCamera(CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel() - 3));  //设置默认缩放大小
    }

    /**
     * 移动相机并
     * @param lat
     * @param lng
     */
    public void moveCamera(String lat,String lng){
        // Jumps without animation to zoom 16 with no tilt or bearing; a non-numeric lat or lng
        // throws NumberFormatException and a null one throws NullPointerException.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.valueOf(lat),
                Double.valueOf(lng)), 16f, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 添加marker
     * @return
     */
    public Marker addMarker(String lat,String lng,View view,String uid){
        // Anchor (0.5, 1) puts the bottom centre of the image on the coordinate. The view is
        // turned into a bitmap, so later changes to that view do not update the marker.
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 1f)
                .position(new LatLng(Double.valueOf(lat), Double.valueOf(lng)))
                .icon(BitmapDescriptorFactory.fromBitmap(ImageUtil.convertViewToBitmap(view)))
                .draggable(true)
                .setFlat(true);
        Marker marker = aMap.addMarker(markerOptions);
        // With an empty or null uid no object is attached, so getMarker, deleteMarker and
        // deleteAllMarker can never match or remove this marker.
        if(!TextUtils.isEmpty(uid)) marker.setObject(uid);
        return marker;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void setLcoations(Location location) {
    }

    /**
     * The three view builders share one layout and differ only in background image and text
     * colour.
     */
    public View getOrangeView(String title) {
        // Inflated without a parent because the view is only drawn into a marker bitmap, never
        // attached to the screen.
        View view = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.item_marker_base,null);
        RelativeLayout rl_main = view.findViewById(R.id.rl_main);
        rl_main.setBackgroundResource(R.mipmap.team_btn_location_orange_one);
        TextView tv = view.findViewById(R.id.tv_name);
        tv.setText(title);
        tv.setTextColor(ContextCompat.getColor(BaseMapActivity.this,R.color.orange_f47b41));
        return view;
    }

    public View getRedView(String title) {
        View view = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.item_marker_base,null);
        RelativeLayout rl_main = view.findViewById(R.id.rl_main);
        rl_main.setBackgroundResource(R.mipmap.team_btn_location_red_one);
        TextView tv = view.findViewById(R.id.tv_name);
        tv.setText(title);
        tv.setTextColor(ContextCompat.getColor(BaseMapActivity.this,R.color.orange_f47b41));
        return view;
    }

    public View getBlueView(String title) {
        View view = LayoutInflater.from(BaseMapActivity.this).inflate(R.layout.item_marker_base,null);
        RelativeLayout rl_main = view.findViewById(R.id.rl_main);
        rl_main.setBackgroundResource(R.mipmap.team_btn_location_blue_one);
        TextView tv = view.findViewById(R.id.tv_name);
        tv.setText(title);
        tv.setTextColor(ContextCompat.getColor(BaseMapActivity.this,R.color.text_blue));
        return view;
    }

    public void searchSite(String s, Inputtips.InputtipsListener listener) {//文字搜地址
        InputtipsQuery inputQuery = new InputtipsQuery(s, "");//全国
        Inputtips inputTips = new Inputtips(BaseMapActivity.this, inputQuery);
        inputTips.setInputtipsListener(listener);
        // Returns at once; the suggestions arrive later through the listener.
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 删除全部标记
     */
    public void deleteAllMarker() {
        // Only markers returned by getMapScreenMarkers are looked at. The list is fetched again on
        // every pass, and i is stepped back after a removal so the next marker, which moves into
        // slot i, is not skipped. Markers with no object, or whose object is "集合位置", are kept.
        for(int i = 0;i < aMap.getMapScreenMarkers().size();i++){
            Marker marker = aMap.getMapScreenMarkers().get(i);
            if(marker.getObject()!=null && !marker.getObject().toString().equals("集合位置")){
                Lg.i(TAG, "deleteAllMarker: "+i);
                marker.remove();
                i--;
            }
        }
    }

    /**
     * 删除标点
     */
    public void deleteMarker(String uid) {
        // Same re-fetch and step-back loop as deleteAllMarker, so every marker carrying this uid
        // is removed, not only the first.
        for(int i = 0;i < aMap.getMapScreenMarkers().size();i++){
            Marker marker = aMap.getMapScreenMarkers().get(i);
            if(marker.getObject()!=null && marker.getObject().toString().equals(uid)){
                marker.remove();
                i--;
            }
        }
    }

    /**
     * 这是计算两个经纬度之间的距离的算法
     * @param fromLat
     * @param fromLng
     * @param toLat
     * @param toLng
     * @return 距离，单位米
     */
    public int getTance(double fromLat, double fromLng, double toLat, double toLng) {
        // Spherical law of cosines with radius 6371 km, times 1000 for metres, truncated to int.
        // For example, (0,0) to (0,1): acos(cos 1°) = 0.017453 rad, times 6371 km is 111.19 km,
        // which gives 111194. If rounding pushes a slightly above 1 for near-identical points,
        // acos gives NaN and the int cast turns it into 0.
        double R = 6371; // 地球平均半径
        double fromLatRad = fromLat * (Math.PI / 180.0);
        double toLatRad = toLat * (Math.PI / 180.0);
        double dLon = toLng * (Math.PI / 180.0) - fromLng * (Math.PI / 180.0);
        double a = Math.sin(fromLatRad) * Math.sin(toLatRad) + Math.cos(fromLatRad)
                * Math.cos(toLatRad) * Math.cos(dLon);
        double d = R * Math.acos(a) *1000;
        return (int)d;
    }

    /**
     * Returns the first on-screen marker whose object string equals uid, or null if there is none.
     */
    public Marker getMarker(String uid) {
        for(int i = 0;i < aMap.getMapScreenMarkers().size();i++){
            Marker marker = aMap.getMapScreenMarkers().get(i);
            if(marker.getObject()!=null && marker.getObject().toString().equals(uid)){
                return marker;
            }
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Only reached when initMap registered this listener; returning false leaves the click to the
     * map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

}
