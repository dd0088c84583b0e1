/*
 * Keeps a location client running for as long as the service exists and forwards each non-null fix
 * to the callback a bound client has set. onCreate configures and starts the client, onBind hands
 * out a binder whose getService returns this instance so the client can assign callback, and
 * onDestroy stops the client and drops the callback.
 */
package com.rendavio.carwatch.sport;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * Tracks the position while a sport screen is bound: a continuous high-accuracy location client
 * hands every fix to {@link #callback}.
 */
public class LocationService extends Service {
    /**
     * Assigned from outside through the binder's service; it is null until then, and fixes that
     * arrive while it is null are dropped.
     */
    public LocationCallback callback;
    private final LocationBinder binder = new LocationBinder();
    private AMapLocationClient locationClient;

    public interface LocationCallback {
        void onLocationChanged(AMapLocation aMapLocation);
    }

    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2 * 1000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            // Read once into a local so the null check and the call use the same reference even if
            // callback is replaced or cleared in between.
            LocationCallback current = callback;
            if (location != null && current != null) {
                current.onLocationChanged(location);
            }
        });
        locationClient.startLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        locationClient.onDestroy();
        callback = null;
        super.onDestroy();
    }
}
