package com.baidu.location;

/**
 * Stand-in for Baidu Location SDK's BDLocation (not served): a position fix of LocationClient.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The address; null, as Baidu gives it when no address is asked for.
     */
    public String getAddrStr() {
        return addrStr;
    }
}
