// Stand-in for the AMap location SDK (com.amap.api:location, not served by the registry): a device that reports the positions a host hands it (AMapLocationClient.deliverLocation).
package com.amap.api.location;

/** How a client locates: mode and interval between fixes (here fixes come when a host delivers them). */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }
}
