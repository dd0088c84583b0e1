// Stand-in for the AMap map SDK (com.amap.api:3dmap, not served by the registry): a renderer that keeps what is drawn on it and draws the lines plainly.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The points and look of a line to draw. */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 10f;

    public PolylineOptions add(LatLng... points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** The line is drawn in its one colour. */
    public PolylineOptions useGradient(boolean useGradient) {
        return this;
    }

    public List<LatLng> getPoints() { return points; }

    public int getColor() { return color; }

    public float getWidth() { return width; }
}
