// Stand-in for the AMap location SDK (com.amap.api:location, not served by the registry): a device that reports the positions a host hands it (AMapLocationClient.deliverLocation).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A location client. There is no positioning hardware here: a host or test calls the static
 * {@link #deliverLocation(AMapLocation)}, which hands the fix to the listener of every started client
 * (on the main thread: at once when called there, else posted to it).
 */
public class AMapLocationClient {
    private static final List<AMapLocationClient> STARTED = new CopyOnWriteArrayList<>();

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /** Hands a fix to every started client, as the positioning hardware would. */
    public static void deliverLocation(final AMapLocation location) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> deliverLocation(location));
            return;
        }
        for (AMapLocationClient client : new ArrayList<>(STARTED)) {
            if (client.listener != null) client.listener.onLocationChanged(location);
        }
    }

    /** Fixes come when a host delivers them, so mode and interval change nothing. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Sets the one listener that gets the fixes (replacing any earlier one). */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!STARTED.contains(this)) STARTED.add(this);
    }

    public void stopLocation() {
        STARTED.remove(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
