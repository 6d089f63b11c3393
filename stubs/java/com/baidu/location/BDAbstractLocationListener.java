package com.baidu.location;

/**
 * Stand-in for Baidu Location SDK's BDAbstractLocationListener (not served): receives the fixes
 * of a LocationClient.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
