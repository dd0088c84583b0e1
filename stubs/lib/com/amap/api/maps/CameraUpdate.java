// Stand-in for the AMap map SDK (com.amap.api:3dmap, not served by the registry): a renderer that keeps what is drawn on it and draws the lines plainly.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera move: from the position before it to the one after. */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition from);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
