/*
 * Wraps a shared AMap location client for one-shot position requests. initLocation must run first
 * to build the client in low-power mode with a 2-second interval; until then requestLocation
 * returns without calling back. Each request stops the client after the first non-null fix, stores
 * it in lastLocation and passes it to the callback.
 */
package app.ui.misc;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

public class LocationHelper {

    public static AMapLocationClient locationClient;
    public static AMapLocation lastLocation;
    public static AMapLocationClientOption locationOption;

    public interface LocationCallback {
        void onLocation(AMapLocation amapLocation);
    }

    public static void requestLocation(final LocationCallback callback) {
        if (locationClient == null) {
            return;
        }
        // Setting the listener replaces the one from any earlier request, so only the latest
        // callback receives the fix.
        locationClient.setLocationListener(location -> {
            if (location != null) {
                locationClient.stopLocation();
                lastLocation = location;
                callback.onLocation(lastLocation);
            }
        });
        locationClient.startLocation();
    }

    public static void initLocation(Context context) {
        //初始化AMapLocationClient
        locationClient = new AMapLocationClient(context);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔，单位毫秒。
        locationOption.setInterval(2 * 1000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }
}
