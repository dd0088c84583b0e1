/*
 * Wraps a BluetoothProfile.ServiceListener so that when the proxy for manager.profileType
 * connects, it is stored in manager.profile. Each connect and disconnect event is then forwarded
 * to the wrapped listener, if one was given.
 */
package app.bluetooth.profile;

import android.bluetooth.BluetoothProfile;
import android.util.Log;

public class ProfileServiceProxy implements BluetoothProfile.ServiceListener {
    public final ProfileManager manager;
    public final BluetoothProfile.ServiceListener listener;

    public ProfileServiceProxy(ProfileManager manager, BluetoothProfile.ServiceListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        Log.d("b", "onServiceConnected: profile=" + profile);
        // Proxies for other profile types are forwarded without touching the manager.
        if (profile == manager.profileType) {
            Log.i("b", "onServiceConnected: matched");
            manager.profile = proxy;
        }
        if (listener != null) {
            listener.onServiceConnected(profile, proxy);
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        // Disconnecting does not clear manager.profile, so it keeps the last connected proxy.
        Log.w("b", "onServiceDisconnected: ");
        if (listener != null) {
            listener.onServiceDisconnected(profile);
        }
    }

}
