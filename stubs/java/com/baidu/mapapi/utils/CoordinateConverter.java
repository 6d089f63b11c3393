package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu Map SDK's CoordinateConverter (not served): converts a point from GCJ-02
 * (CoordType.COMMON, the only source it knows) to Baidu's BD-09.
 */
public class CoordinateConverter {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private LatLng mCoord;

    public CoordinateConverter coord(LatLng coord) {
        mCoord = coord;
        return this;
    }

    public CoordinateConverter from(CoordType from) {
        return this;
    }

    public LatLng convert() {
        double x = mCoord.longitude;
        double y = mCoord.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    public enum CoordType {
        COMMON
    }
}
