package com.rendavio.carwatch.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The bound service that owns the watch link (App binds it at start).
 */
public class BleService extends Service {
    private final BleBinder binder = new BleBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class BleBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }
}
