/*
 * Forwards location updates from AMapLocationListener to an Inner_3dMap_locationListener. Each
 * onLocationChanged call builds a new Inner_3dMap_location and fills it through the static
 * a(target, source). It then hands the result to the listener held in field a, which a(listener)
 * sets. Any Throwable raised while copying or forwarding is logged and swallowed, so a failure
 * never reaches the location client.
 */
package com.amap.api.mapcore.util;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.autonavi.amap.mapcore.Inner_3dMap_locationListener;

public final class ll implements AMapLocationListener {
    // 外部地图里的定位监听
    public Inner_3dMap_locationListener a = null;

    // 将高德定位对象类型转换
    public static void a(
            Inner_3dMap_location inner_3dMap_location, AMapLocation aMapLocation) {
        // If a getter or setter throws, for example on a null source, the copy stops at that
        // field. The target keeps the fields set before it, and the error is only logged.
        try {
            inner_3dMap_location.setLatitude(aMapLocation.getLatitude());//纬度
            inner_3dMap_location.setLongitude(aMapLocation.getLongitude());//经度
            inner_3dMap_location.setAccuracy(aMapLocation.getAccuracy());//精度信息
            inner_3dMap_location.setBearing(aMapLocation.getBearing());
            inner_3dMap_location.setAltitude(aMapLocation.getAltitude());
            inner_3dMap_location.setProvider(aMapLocation.getProvider());
            inner_3dMap_location.setSpeed(aMapLocation.getSpeed());
            inner_3dMap_location.setTime(aMapLocation.getTime());
            inner_3dMap_location.setErrorCode(aMapLocation.getErrorCode());
            inner_3dMap_location.setErrorInfo(aMapLocation.getErrorInfo());
            inner_3dMap_location.setLocationType(aMapLocation.getLocationType());
            inner_3dMap_location.setLocationDetail(aMapLocation.getLocationDetail());

            inner_3dMap_location.setProvince(aMapLocation.getProvince());
            inner_3dMap_location.setCity(aMapLocation.getCity());
            inner_3dMap_location.setCityCode(aMapLocation.getCityCode());
            inner_3dMap_location.setCountry(aMapLocation.getCountry());
            inner_3dMap_location.setDistrict(aMapLocation.getDistrict());
            inner_3dMap_location.setAddress(aMapLocation.getAddress());

            inner_3dMap_location.setAdCode(aMapLocation.getAdCode());
            inner_3dMap_location.setExtras(aMapLocation.getExtras());
            inner_3dMap_location.setRoad(aMapLocation.getRoad());
        } catch (Throwable e) {
            Log.e("LocationListener", "converterLocation", e);
        }
    }

    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        try {
            // A new target is built for every update, so a listener that keeps a reference never
            // sees it changed by a later update.
            Inner_3dMap_location inner_3dMap_location = new Inner_3dMap_location("");
            a(inner_3dMap_location, aMapLocation);
            // The conversion runs even when no listener is registered; the result is then dropped.
            if (a != null) {
                a.onLocationChanged(inner_3dMap_location);
            }

        } catch (Throwable e) {
            Log.e("LocationListener", "onLocationChanged", e);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding without stopping conversion.
     */
    public final void a(Inner_3dMap_locationListener locationListener) {
        a = locationListener;
    }

}
