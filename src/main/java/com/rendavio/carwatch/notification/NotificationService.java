/*
 * Started service that keeps two notifications: the step count (id 2333, channel
 * "show_sport_data", low importance) and a disconnect alert (id 23333, channel
 * "notify_disconnect"). onCreate creates the channels on Android O and later and prepares one
 * builder for each. Each start command then shows the step count and cancels the alert, or shows
 * the alert when "is_disconnect" is set. Binding is not supported.
 */
package com.rendavio.carwatch.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.IBinder;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用来更新当前运动步数
 */
public class NotificationService extends Service {
    public NotificationCompat.Builder sportDataBuilder;
    public NotificationCompat.Builder disconnectBuilder;
    public NotificationManager notificationManager;

    public NotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels only exist from Android O; below that the builders' channel ids
        // are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channelList = new ArrayList<>();
            NotificationChannel sportDataChannel = new NotificationChannel("show_sport_data",
                    "\u7528\u4e8e[\u8fd0\u52a8\u7b49\u4fe1\u606f\u67e5\u770b\u529f\u80fd]", NotificationManager.IMPORTANCE_LOW);
            channelList.add(sportDataChannel);

            NotificationChannel disconnectChannel = new NotificationChannel("notify_disconnect",
                    "\u7528\u4e8e[\u63d0\u9192\u84dd\u7259\u8bbe\u5907\u65ad\u5f00\u529f\u80fd]", NotificationManager.IMPORTANCE_DEFAULT);
            channelList.add(disconnectChannel);

            // notificationManager is assigned only in this branch; onStartCommand does nothing
            // while it is null.
            notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null)
                notificationManager.createNotificationChannels(channelList);
        }
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping either notification opens MainActivity. FLAG_IMMUTABLE is used where the
        // platform offers it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        sportDataBuilder = new NotificationCompat.Builder(this, "show_sport_data");
        sportDataBuilder.setContentTitle(getString(R.string.app_name));
        // Sound and vibration are cleared so frequent step updates post silently.
        sportDataBuilder.setSound(null);
        sportDataBuilder.setVibrate(null);
        sportDataBuilder.setSmallIcon(R.mipmap.ic_launcher);
        sportDataBuilder.setContentIntent(pendingIntent);

        disconnectBuilder = new NotificationCompat.Builder(this, "notify_disconnect");
        disconnectBuilder.setContentTitle(getString(R.string.app_name));
        disconnectBuilder.setContentText(getString(R.string.disconnect_cant_use));
        disconnectBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // The alert plays the default sound once: setOnlyAlertOnce keeps a re-post of id 23333
        // from sounding again, and setAutoCancel dismisses it on tap.
        disconnectBuilder.setDefaults(Notification.DEFAULT_SOUND);
        disconnectBuilder.setAutoCancel(true);
        disconnectBuilder.setOnlyAlertOnce(true);
        disconnectBuilder.setContentIntent(pendingIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws; the service is meant to be started with startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns without posting when onCreate obtained no NotificationManager.
        if (notificationManager == null) {
            return START_NOT_STICKY;
        }
        boolean isDisconnect = intent.getBooleanExtra("is_disconnect", false);
        if (!isDisconnect) {
            // Showing the step count removes any disconnect alert.
            notificationManager.cancel(23333);

            // For example, cur_step 1234 shows "1234" followed by a fixed suffix; a missing extra
            // shows 0.
            sportDataBuilder.setContentText(intent.getLongExtra("cur_step", 0) + "\u6b65");
            notificationManager.notify(2333, sportDataBuilder.build());
        } else {
            // getBoolean defaults to false, so the alert appears only after "is_add_success" has
            // been stored as true.
            if (SPUtils.getInstance("sport_watch").getBoolean("is_add_success")) {
                notificationManager.notify(23333, disconnectBuilder.build());
            }
        }

        // START_NOT_STICKY: the service is not recreated after being killed until something starts
        // it again.
        return START_NOT_STICKY;
    }
}
