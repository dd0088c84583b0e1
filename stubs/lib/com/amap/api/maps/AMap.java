// Stand-in for the AMap map SDK (com.amap.api:3dmap, not served by the registry): a renderer that keeps what is drawn on it and draws the lines plainly.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one map view: camera, map type, my-location switch, and the lines added
 * to it (kept in order; getPolylines lets a host read them back). Camera animations end at once.
 */
public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en";

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.909187, 116.397451), 10f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    AMap(View view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera);
        view.postInvalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() { return camera; }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    public List<Polyline> getPolylines() { return polylines; }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public int getMapType() { return mapType; }

    /** The plain map has no labels, so the language changes nothing. */
    public void setMapLanguage(String language) { }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public UiSettings getUiSettings() { return uiSettings; }
}
