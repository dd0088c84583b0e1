// Stand-in for the AMap map SDK (com.amap.api:3dmap, not served by the registry): a renderer that keeps what is drawn on it and draws the lines plainly.
package com.amap.api.maps;

/** Which gestures the map answers; the plain map answers none, so the switch changes nothing. */
public final class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
