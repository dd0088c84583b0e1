// Stand-in for the AMap map SDK (com.amap.api:3dmap, not served by the registry): a renderer that keeps what is drawn on it and draws the lines plainly.
package com.amap.api.maps;

import android.location.Location;

/** A source of positions for the map's my-location layer; the app uses only its listener type. */
public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
