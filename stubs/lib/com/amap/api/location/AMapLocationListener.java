// Stand-in for the AMap location SDK (com.amap.api:location, not served by the registry): a device that reports the positions a host hands it (AMapLocationClient.deliverLocation).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
