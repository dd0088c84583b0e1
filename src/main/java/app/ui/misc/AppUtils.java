/*
 * Static helpers for the app's screens: they format durations, paces, clock times, minute spans
 * and alarm repeat days as display text, estimate distance and calories from steps, build
 * Calendar-based dates, open settings screens and check locale and night mode. isClickAllowed is a
 * one-second click throttle shared by all callers. Display text comes from App.instance string
 * resources. getDeviceThumbnailUrl reads a cached thumbnail path from the sport_watch preference
 * store and fills that cache when it is empty.
 */
package app.ui.misc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import app.prefs.PreferenceStore;
import app.sport.model.AlarmItem;
import app.util.DateUtil;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.base.HttpClientConfig;
import com.rendavio.network.watch.QueryWatchTypeInfoTask;

import java.util.Calendar;
import java.util.Date;

public class AppUtils {
    /**
     * Shared by every caller of isClickAllowed, so the throttle covers all clicks together rather
     * than one button at a time.
     */
    public static long lastClickTime;

    public static String formatMinuteSpan(int minute) {
        String text = "";
        // Under an hour prints minutes only; otherwise it prints hours plus leftover minutes. For
        // example, 90 gives 1 with the hour unit and 30 with the minute unit, and 120 gives 2 with
        // the hour unit alone.
        if (minute < 60) {
            text = minute + App.instance.getString(R.string.daily_time_unit1);
        } else {
            int hour = minute / 60;
            int min = minute - hour * 60;
            if (min > 0) {
                text = hour + App.instance.getString(R.string.hour1)
                        + min + App.instance.getString(R.string.daily_time_unit1);
            } else {
                text = hour + App.instance.getString(R.string.hour1);
            }
        }
        return text;
    }

    public static String formatRepeatDays(AlarmItem item) {
        StringBuffer sb = new StringBuffer();
        // Days are appended in Monday-to-Sunday order with no separator; unselected days add
        // nothing.
        sb.append(item.monday ? getWeekdayName(0) : "");
        sb.append(item.tuesday ? getWeekdayName(1) : "");
        sb.append(item.wednesday ? getWeekdayName(2) : "");
        sb.append(item.thursday ? getWeekdayName(3) : "");
        sb.append(item.friday ? getWeekdayName(4) : "");
        sb.append(item.saturday ? getWeekdayName(5) : "");
        sb.append(item.sunday ? getWeekdayName(6) : "");
        String repeatTime = sb.toString();
        // No selected day yields the only-current-day text. A result of exactly 14 characters,
        // which seven two-character names add up to, yields the everyday text.
        if (TextUtils.isEmpty(repeatTime)) {
            return App.instance.getString(R.string.only_cur_day);
        } else if (repeatTime.length() == 14) {
            return App.instance.getString(R.string.everyday);
        }
        return repeatTime;
    }

    public static String getDeviceThumbnailUrl() {
        // A cached thumbnail path is turned into a full URL through HttpClientConfig.resolve.
        String url = PreferenceStore.getInstance("sport_watch").getString("bind_device_type_url");
        if (!TextUtils.isEmpty(url)) {
            return HttpClientConfig.getInstance().resolve("http://api.watchservice.example/uploads/dial_thumbnail/" + url);
        }
        String deviceType = PreferenceStore.getInstance("sport_watch").getString("device_name");
        // With no cached path, a background query for the bound device type starts and null is
        // returned at once. A successful reply stores the first result's thumbnail, so a later
        // call finds it.
        new QueryWatchTypeInfoTask().setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                .setType(deviceType)
                .setCallback((task, entity) -> {
                    if (entity != null && entity.status == 200) {
                        if (!entity.result.isEmpty()) {
                            String deviceTypeUrl = entity.result.get(0).thumbnail;
                            if (!TextUtils.isEmpty(deviceTypeUrl)) {
                                PreferenceStore.getInstance("sport_watch").putString("bind_device_type_url", deviceTypeUrl, true);
                            }
                        }
                    }
                }).start(App.threadPool);
        return null;
    }

    public static String getWeekdayName(int day) {
        // Index 0 is Monday and 6 is Sunday; any other value gives an empty string.
        switch (day) {
            case 0:
                return App.instance.getString(R.string.alarm_monday);
            case 1:
                return App.instance.getString(R.string.alarm_tuesday);
            case 2:
                return App.instance.getString(R.string.alarm_wednesday);
            case 3:
                return App.instance.getString(R.string.alarm_thursday);
            case 4:
                return App.instance.getString(R.string.alarm_friday);
            case 5:
                return App.instance.getString(R.string.alarm_saturday);
            case 6:
                return App.instance.getString(R.string.alarm_sunday);
            default:
                return "";
        }
    }

    public static String formatHour(int time) {
        // Values above 24 wrap, so 25 becomes 01:00; the minutes part is always 00.
        if (time > 24) {
            time %= 24;
        }
        StringBuilder sb = new StringBuilder();
        if (time < 10) {
            sb.append("0");
        }
        sb.append(time).append(":").append("00");
        return sb.toString();
    }

    public static String formatDuration(long duration) {
        String hour, minute, second;
        // Splits seconds into zero-padded hours, minutes and seconds: 3725 gives 01:02:05. Hours
        // above 99 print all their digits.
        long hourInt = duration / 3600;
        if (hourInt > 9) {
            hour = hourInt + "";
        } else {
            hour = "0" + hourInt;
        }
        long minuteInt = (duration % 3600) / 60;
        if (minuteInt > 9) {
            minute = minuteInt + "";
        } else {
            minute = "0" + minuteInt;
        }
        long secondInt = (duration % 3600) % 60;
        if (secondInt > 9) {
            second = secondInt + "";
        } else {
            second = "0" + secondInt;
        }
        return hour + ":" + minute + ":" + second;
    }

    public static String formatPace(int mean) {
        StringBuffer sb = new StringBuffer();
        // Splits seconds into minutes and seconds with prime marks: 330 gives 05'30 followed by a
        // double quote.
        int min = mean / 60;
        int sec = mean % 60;
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min).append("'");
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec).append("\"");
        return sb.toString();
    }

    public static float getStrideFactor(int type) {
        // Type 1 gives 0.36, type 14 gives 0.48, and every other type gives 0.12.
        switch (type) {
            case 1:
                return .36f;
            case 14:
                return .48f;
        }
        return .12f;
    }

    public static float calcCalories(long step, int height, int weight) {
        // Multiplies calcDistance's figure by weight and 0.8214, then divides by 1000: 1000 steps
        // at height 170 and weight 60 give 680 × 60 × 0.8214 / 1000, about 33.5.
        double result = calcDistance(step, height)
                * weight * 0.8214f / 1000f;
        return (float) result;
    }

    public static Date makeDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, and the hour, minute and second keep the current time of
        // day.
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public static Date makeDateTime(int year, int month, int day,
                                    int time, int min, int sec) {
        Calendar calendar = Calendar.getInstance();
        // Milliseconds keep the current clock value, so two calls with the same arguments can
        // return different Dates.
        calendar.set(year, month, day, time, min, sec);
        return calendar.getTime();
    }


    public static float calcDistance(long step, int height) {
        // step × height × 4 is computed in long arithmetic before the float division: 1000 steps
        // at 170 give 680000 / 1000 = 680.
        return step * height * 4L / 1000f;
    }

    public static String formatDateTime(int year, int month, int day, int hour, int min, int sec) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, min, sec);
        // Month is zero-based as in Calendar.set, and the result uses the year-month-day
        // hour:minute:second pattern.
        return DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    public static int getPeriodDays(int type) {
        // Type 13 maps to 7, type 14 to 30, and anything else to 24.
        switch (type) {
            case 13:
                return 7;
            case 14:
                return 30;
            default:
                return 24;
        }
    }

    public static boolean openNotificationSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Targets the notification-access screen of the system Settings app by explicit
            // component. If that activity is missing, startActivity throws, and the catch shows a
            // not-supported toast and returns false.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
            intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.you_phone_dont_support, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static boolean isChineseLocale(Context context) {
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        return TextUtils.equals(lang, "zh");
    }

    public static boolean isDarkMode(Context context) {
        // Masking keeps only the night bits of uiMode, so only an explicit night-yes setting
        // counts as dark.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }


    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // True at most once per 1000 ms across all callers; a refused click does not move the
        // window forward.
        if (currentTime - lastClickTime >= 1000) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, with 1 first and a second digit from 3
        // to 9. A null phone throws.
        String regex = "[1][3456789]\\d{9}";
        return phone.matches(regex);
    }

    public static String formatTimeOfDay(int time) {
        StringBuffer sb = new StringBuffer();
        // Input is minutes since midnight. One day is subtracted only once, so 1530 gives 01:30.
        int hour = time / 60;
        int minute = time - hour * 60;
        if (hour >= 24) {
            hour -= 24;
        }
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour).append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        return sb.toString();
    }

    public static void openAppNotificationSettings(Activity activity) {
        Intent intent = null;
        // Android O and later open the app's own notification page with package and uid extras. M
        // to N open the app details page, and older releases open the main Settings screen.
        // startActivity is not guarded here, so a missing activity throws to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
        } else {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        activity.startActivity(intent);
    }
}
