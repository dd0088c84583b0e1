// Stand-in for the AMap map SDK (not served by the registry): the map's own location type, filled from the location SDK's fixes.
package com.autonavi.amap.mapcore;

public interface Inner_3dMap_locationListener {
    void onLocationChanged(Inner_3dMap_location location);
}
