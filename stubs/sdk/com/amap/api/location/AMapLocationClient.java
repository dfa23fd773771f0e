// Stand-in for the AMap location SDK, written for this project; not the library itself.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports what the setting gives: the JVM system property "amap.location" = "lat,lng,city,district"
 * (for example "31.2304,121.4737,上海市,黄浦区") is a fix with errorCode 0; without it the fix has
 * errorCode 12 (no location permission). Each startLocation reports once, on the main looper, to the
 * listener set by then.
 */
public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "amap.location";
    private AMapLocationClientOption locationOption;
    private AMapLocationListener locationListener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption locationOption) {
        this.locationOption = locationOption;
    }

    public void setLocationListener(AMapLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void startLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (locationListener != null) {
                    locationListener.onLocationChanged(locate());
                }
            }
        });
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null) {
            location.setErrorCode(12);
            return location;
        }
        String[] parts = setting.split(",", 4);
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setCity(parts[2].trim());
        location.setDistrict(parts[3].trim());
        return location;
    }
}
