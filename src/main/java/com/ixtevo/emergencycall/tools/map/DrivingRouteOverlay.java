/*
 * Draws an AMap driving route. addToMap builds one polyline from the start point, every point of
 * every DriveStep polyline in order, and the end point. It also adds start and end markers and
 * keeps handles to all three map objects. removeFromMap removes whatever is still held and clears
 * the handles. Route-search LatLonPoint values are converted to map LatLng values along the way.
 */
package com.ixtevo.emergencycall.tools.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层:起点到终点的路线折线(起点、每一步的折线点、终点),以及起点和终点两个标记。
 */
public class DrivingRouteOverlay {

    private final AMap mAMap;
    private final DrivePath mDrivePath;
    private final LatLng mStartPoint;
    private final LatLng mEndPoint;

    private Polyline mPolyline;
    private Marker mStartMarker;
    private Marker mEndMarker;

    /**
     * @param throughPointList 途经点,不画
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        this.mAMap = amap;
        this.mDrivePath = path;
        // Converted once here, so the polyline and both markers share the same LatLng values.
        this.mStartPoint = toLatLng(start);
        this.mEndPoint = toLatLng(end);
    }

    /**
     * 把路线和起终点标记画到地图上
     */
    public void addToMap() {
        // For a path of two steps with three and two points, the list holds 1 + 3 + 2 + 1 = 7
        // points.
        List<LatLng> points = new ArrayList<>();
        points.add(mStartPoint);
        for (DriveStep step : mDrivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        points.add(mEndPoint);
        // The whole route is drawn as a single polyline, so removeFromMap has only one object to
        // remove for it.
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(points).width(18f).color(Color.parseColor("#537EDC")));
        mStartMarker = mAMap.addMarker(new MarkerOptions().position(mStartPoint).title("起点"));
        mEndMarker = mAMap.addMarker(new MarkerOptions().position(mEndPoint).title("终点"));
    }

    /**
     * 去掉本图层画过的路线和标记
     */
    public void removeFromMap() {
        // The null checks let removeFromMap run before addToMap, or twice. Setting each handle to
        // null afterward keeps a second call from removing the same object again.
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        if (mStartMarker != null) {
            mStartMarker.remove();
            mStartMarker = null;
        }
        if (mEndMarker != null) {
            mEndMarker.remove();
            mEndMarker = null;
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
