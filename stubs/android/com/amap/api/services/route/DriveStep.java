// Plain stand-in of the AMap search SDK's DriveStep (not the real SDK): one step of a drive
// path, its points and length in metres.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final String instruction;

    DriveStep(List<LatLonPoint> polyline, float distance, String instruction) {
        this.polyline = polyline;
        this.distance = distance;
        this.instruction = instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public String getInstruction() {
        return instruction;
    }
}
