package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * One named SharedPreferences file ("sport_watch", "sport_watch_data"). It is the same file that
 * SPUtils.getInstance(name) opens, so both read the same keys. A write with commit=true is written
 * at once (commit), otherwise in the background (apply).
 */
public class PreferenceStore {
    private static final Map<String, PreferenceStore> STORES = new HashMap<>();

    public final SharedPreferences sp;

    private PreferenceStore(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(String name) {
        PreferenceStore store = STORES.get(name);
        if (store == null) {
            store = new PreferenceStore(name);
            STORES.put(name, store);
        }
        return store;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        putString(key, value, false);
    }

    public void putString(String key, String value, boolean commit) {
        write(sp.edit().putString(key, value), commit);
    }

    public void putInt(String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(String key, int value, boolean commit) {
        write(sp.edit().putInt(key, value), commit);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean(key, value, false);
    }

    public void putBoolean(String key, boolean value, boolean commit) {
        write(sp.edit().putBoolean(key, value), commit);
    }

    public void putLong(String key, long value) {
        write(sp.edit().putLong(key, value), false);
    }

    private static void write(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
