package com.baidu.mapapi.model;

/**
 * Stand-in for Baidu Map SDK's LatLng (not served): a point, in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
