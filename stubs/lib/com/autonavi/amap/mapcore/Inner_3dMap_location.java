// Stand-in for the AMap map SDK (not served by the registry): the map's own location type, filled from the location SDK's fixes.
package com.autonavi.amap.mapcore;

import com.amap.api.location.AMapLocation;

/** A position fix as the map layer keeps it: the same fields as the location SDK's fix. */
public class Inner_3dMap_location extends AMapLocation {
    public Inner_3dMap_location(String provider) {
        super(provider);
    }
}
