/*
 * Holds one process-wide ProfileManager with the Bluetooth device, its profile proxy and the
 * profile type to request. getOrCreateInstance builds it, and getInstance returns null until then.
 */
package app.bluetooth.profile;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

public class ProfileManager {
    @SuppressLint("StaticFieldLeak")
    public static ProfileManager instance;

    public BluetoothDevice device;
    public BluetoothProfile profile;

    // 4 is the HID host profile
    public int profileType = 4;
    public Context context;

    public ProfileManager(Context context) {
        this.context = context;
        // On API 28 and later the HID_DEVICE constant replaces the value 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            profileType = BluetoothProfile.HID_DEVICE;
        }
    }

    public static ProfileManager getInstance() {
        synchronized (ProfileManager.class) {
            return instance;
        }
    }

    public static ProfileManager getOrCreateInstance(Context context) {
        synchronized (ProfileManager.class) {
            synchronized (ProfileManager.class) {
                // Once an instance exists, later calls return it and ignore their context
                // argument.
                if (instance == null) {
                    instance = new ProfileManager(context);
                }
                return instance;
            }
        }
    }
}
