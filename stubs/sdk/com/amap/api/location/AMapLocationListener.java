// Stand-in for the AMap location SDK, written for this project; not the library itself.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
