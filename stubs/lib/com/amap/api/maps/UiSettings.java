// Stand-in for the AMap map SDK (com.amap.api:3dmap, not served by the registry): a renderer that keeps what is drawn on it and draws the lines plainly.
package com.amap.api.maps;

/** Which gestures the map answers. */
public final class UiSettings {
    private boolean scrollGestures = true, zoomGestures = true, rotateGestures = true, tiltGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = zoomGestures = rotateGestures = tiltGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() { return scrollGestures; }

    public boolean isZoomGesturesEnabled() { return zoomGestures; }
}
