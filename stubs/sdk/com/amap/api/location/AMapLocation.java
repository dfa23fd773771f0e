// Stand-in for the AMap location SDK, written for this project; not the library itself.
package com.amap.api.location;

import android.location.Location;

/** A location fix; errorCode 0 = located, 12 = no location permission, 13 = no usable source. */
public class AMapLocation extends Location {
    private int errorCode;
    private String city;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
