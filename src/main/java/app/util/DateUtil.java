package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.amap.api.maps.model.LatLng;
import com.yunfeng.android.ble.data.DataHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.ble.frame.ConfigFrames;
import app.ble.frame.DataFrame;
import app.ble.frame.PresetFrames;
import app.ble.frame.ScheduleFrames;
import app.ble.frame.SensorFrames;

/**
 * The app's shared static helpers, imported by the screens as DateUtil (dates, display sizes,
 * app info, system settings pages, frame builders).
 */
public class DateUtil {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Auto-start pages of Huawei/Honor system managers, newest first. */
    private static final String[] HUAWEI_AUTO_START = {
            "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity",
            "com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity",
            "com.huawei.systemmanager/.optimize.process.ProtectActivity",
    };

    /** Battery / auto-run pages of Samsung device care, newest first. */
    private static final String[] SAMSUNG_AUTO_START = {
            "com.samsung.android.lool/com.samsung.android.sm.ui.battery.BatteryActivity",
            "com.samsung.android.sm_cn/com.samsung.android.sm.ui.ram.AutoRunActivity",
            "com.samsung.android.sm/com.samsung.android.sm.ui.battery.BatteryActivity",
    };

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** @return the date, or null when the text is null or doesn't match the pattern */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date now() {
        return new Date();
    }

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date minusDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, -days);
    }

    /** The same day n months earlier; a day the earlier month lacks becomes its last day. */
    public static Date minusMonths(Date date, int months) {
        return add(date, Calendar.MONTH, -months);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /** 00:00:00.000 of the date's day. */
    public static Date dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Calendar days from the day of {@code from} to the day of {@code to}, negative when to is earlier. */
    public static int daysBetween(Date from, Date to) {
        // rounded, so a day of 23 or 25 hours (daylight saving) still counts as one
        return (int) Math.round((dayStart(to).getTime() - dayStart(from).getTime()) / (double) DAY_MILLIS);
    }

    public static boolean isToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return isCurrentDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** @param month 0-based, as in Calendar */
    public static boolean isCurrentDay(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month
                && today.get(Calendar.DAY_OF_MONTH) == day;
    }

    /** @param month 0-based, as in Calendar; false for a day the month lacks (e.g. Feb 30) */
    public static boolean isValidDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        calendar.clear();
        calendar.set(year, month, day);
        try {
            calendar.getTime();
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Whole years from the birth date to today. */
    public static int getAge(Date birth) {
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    /** "HH:mm", e.g. 7, 5 gives "07:05". */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A file path for the Uri: the path of a file Uri, the media store's file of a gallery item,
     * else (a FileProvider or cloud document) a copy of its content in the cache directory.
     *
     * @return null when the content can't be read
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // not a media store Uri: read its content below
        }
        File copy = new File(context.getCacheDir(), "uri_" + Math.abs(uri.toString().hashCode())
                + "_" + (uri.getLastPathSegment() == null ? "" : new File(uri.getLastPathSegment()).getName()));
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return copy.getPath();
        } catch (Exception e) {
            copy.delete();
            return null;
        }
    }

    /** Whether the phone's location service (GPS or network) is on; BLE scans need it. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The system dialog that lets this app run without battery optimisation. */
    public static Intent getIgnoreBatteryOptimizationIntent(Context context) {
        return new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .setData(Uri.parse("package:" + context.getPackageName()));
    }

    /** Opens a system manager's page; throws ActivityNotFoundException when the phone has none. */
    public static void openComponent(Context context, ComponentName component) {
        context.startActivity(new Intent().setComponent(component));
    }

    /** Opens the Huawei auto-start page, trying the known pages from {@code index} on. */
    public static void openHuaweiAutoStart(Context context, int index) {
        openFirstComponent(context, HUAWEI_AUTO_START, index);
    }

    /** Opens the Samsung auto-run page, trying the known pages from {@code index} on. */
    public static void openSamsungAutoStart(Context context, int index) {
        openFirstComponent(context, SAMSUNG_AUTO_START, index);
    }

    private static void openFirstComponent(Context context, String[] components, int index) {
        try {
            openComponent(context, ComponentName.unflattenFromString(components[index]));
        } catch (ActivityNotFoundException | SecurityException e) {
            if (index + 1 >= components.length) {
                throw e;
            }
            openFirstComponent(context, components, index + 1);
        }
    }

    /** A track point as stored in a sport record: "latitude,longitude". */
    public static String formatLatLng(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** 0x21/0x14 with [command]: 1 asks the watch for its firmware version (reply 0x15). */
    public static DataFrame buildCommand(byte command) {
        return frame(PresetFrames.versionQueryFrame, new char[]{(char) (command & 0xFF)});
    }

    /** 0x21/0x18 with the u32 id of the dial whose file follows. */
    public static DataFrame buildDialIdFrame(long dialId) {
        return frame(ConfigFrames.dialIdFrame, u32(dialId));
    }

    /** 0x21/0x1C with the u32 id of the dial to remove from the watch. */
    public static DataFrame buildDeleteDialFrame(long dialId) {
        return frame(ConfigFrames.deleteDialFrame, u32(dialId));
    }

    /** 0x23/0x3B with the condition mask of the settings sections asked for. */
    public static DataFrame buildQueryFrame(char[] conditions) {
        return frame(SensorFrames.configQueryFrame, conditions);
    }

    /** The history query's payload (SensorFrames.historyQueryFrame): [year - 2000, month, day, kind]. */
    public static char[] buildPayload(Date date, char kind) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new char[]{(char) (calendar.get(Calendar.YEAR) - 2000), (char) (calendar.get(Calendar.MONTH) + 1),
                (char) calendar.get(Calendar.DAY_OF_MONTH), kind};
    }

    /**
     * A phone notification for the watch to show (type 1 SMS, 2 WeChat, 3 QQ, 4 incoming call), on
     * 0x24/0x26 next to the notification-removed frame 0x24/0x28: [type, year - 2000, month, day,
     * hour, minute, second, title length LE16, title UTF-16LE, text length LE16, text UTF-16LE].
     */
    public static DataFrame buildNoticeFrame(byte type, Date date, String title, String text) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuilder payload = new StringBuilder();
        payload.append((char) type).append((char) (calendar.get(Calendar.YEAR) - 2000))
                .append((char) (calendar.get(Calendar.MONTH) + 1)).append((char) calendar.get(Calendar.DAY_OF_MONTH))
                .append((char) calendar.get(Calendar.HOUR_OF_DAY)).append((char) calendar.get(Calendar.MINUTE))
                .append((char) calendar.get(Calendar.SECOND));
        for (String part : new String[]{title, text}) {
            byte[] bytes = part == null || part.isEmpty() ? new byte[0] : DataHelper.converter.stringToBytes(part);
            payload.append((char) (bytes.length & 0xFF)).append((char) (bytes.length >> 8 & 0xFF));
            for (byte b : bytes) {
                payload.append((char) (b & 0xFF));
            }
        }
        return frame(ScheduleFrames.ScheduleGroup.noticeFrame, payload.toString().toCharArray());
    }

    /** A copy of the template, frame number 1, with the payload. */
    private static DataFrame frame(DataFrame template, char[] payload) {
        DataFrame frame = template.copy();
        frame.frameNum = 1L;
        frame.payload = payload;
        return frame;
    }

    private static char[] u32(long value) {
        byte[] bytes = DataHelper.converter.longToBytes(value);
        return DataHelper.converter.bytesToChars(bytes, 0, bytes.length);
    }
}
