/*
 * Fixes come only from the GPS provider and carry latitude and longitude. Baidu's client also
 * locates by network.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for Baidu Location SDK's LocationClient (not served): hands on the phone's GPS fixes
 * from Android's LocationManager, the device.
 */
public class LocationClient {

    private LocationManager mLocationManager;
    private BDAbstractLocationListener mListener;

    private LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            BDLocation location = new BDLocation();
            location.setLatitude(fix.getLatitude());
            location.setLongitude(fix.getLongitude());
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
}
