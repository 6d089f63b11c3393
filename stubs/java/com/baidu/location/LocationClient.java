package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for Baidu Location SDK's LocationClient (not served): takes the phone's GPS fixes from
 * Android's LocationManager and hands them on in Baidu's default coordinates, GCJ-02 (converted
 * from WGS-84 inside China).
 */
public class LocationClient {

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private LocationManager mLocationManager;
    private BDAbstractLocationListener mListener;

    private LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            double lat = fix.getLatitude();
            double lng = fix.getLongitude();
            BDLocation location = new BDLocation();
            location.setLatitude(lat);
            location.setLongitude(lng);
            if (lng > 72.004 && lng < 137.8347 && lat > 0.8293 && lat < 55.8271) {
                double dLat = transformLat(lng - 105.0, lat - 35.0);
                double dLng = transformLng(lng - 105.0, lat - 35.0);
                double radLat = lat / 180.0 * Math.PI;
                double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
                double sqrtMagic = Math.sqrt(magic);
                location.setLatitude(lat + (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI));
                location.setLongitude(lng + (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI));
            }
            mListener.onReceiveLocation(location);
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListener = listener;
    }

    public void start() {
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener, Looper.getMainLooper());
    }

    public void stop() {
        mLocationManager.removeUpdates(gpsListener);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
