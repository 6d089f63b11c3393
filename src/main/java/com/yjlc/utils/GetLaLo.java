/*
 * Takes one location fix from Baidu's LocationClient and passes it to the observer given at
 * construction. The client starts in the constructor and stops on the first fix.
 */
package com.yjlc.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.Observable;
import java.util.Observer;

/**
 * Takes one position fix and hands its BDLocation to the observer.
 */
public class GetLaLo extends Observable {

    private LocationClient mLocationClient;

    public GetLaLo(Context context, Observer observer) {
        addObserver(observer);
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping the client first keeps later fixes from notifying the observer again.
                mLocationClient.stop();
                // notifyObservers does nothing unless setChanged is called first.
                setChanged();
                notifyObservers(location);
            }
        });
        mLocationClient.start();
    }
}
