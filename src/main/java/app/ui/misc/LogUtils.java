/*
 * Thin wrappers over android.util.Log that write only when DEBUG is true, either under the fixed
 * tag LogUtils or under a tag the caller gives.
 */
package app.ui.misc;

import android.util.Log;

import com.rendavio.carwatch.App;

public class LogUtils {
    /**
     * Read once when this class initialises, so a later change to App.strictMode does not switch
     * logging on or off.
     */
    public static final boolean DEBUG = App.strictMode;

    public static void debug(String msg) {
        if (DEBUG) {
            Log.d("LogUtils", msg);
        }
    }

    public static void debugWithTag(String TAG, String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (DEBUG) {
            Log.e("LogUtils", msg);
        }
    }

    public static void warn(String msg, Exception e) {
        if (DEBUG) {
            Log.w("LogUtils", msg, e);
        }
    }

    public static void errorWithTag(String TAG, String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (DEBUG) {
            Log.i("LogUtils", msg);
        }
    }

    public static void infoWithTag(String TAG, String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }
}
