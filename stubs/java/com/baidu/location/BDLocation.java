// Stands in for the Baidu location SDK's BDLocation: one location result.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    /** No fix could be had. */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    int locType = TypeCriteriaException;
    double latitude, longitude;
    String city, district, street, streetNumber, addrStr, networkLocationType, time;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The platform provider of a network fix, null for GPS. */
    public String getNetworkLocationType() {
        return networkLocationType;
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String getTime() {
        return time;
    }
}
