/*
 * Watches posted and removed notifications and relays those from a fixed set of chat packages to
 * the connected BLE watch. On a post it first tracks the app's own step notification (id 2333),
 * then applies the global and per-app switches in the "sport_watch" preferences. It drops entries
 * with no title or text, or with certain status texts, and sends a notice frame typed 2 for the
 * WeChat package and 3 for the QQ-family packages. On a removal it applies the same switches and
 * sends a copy of notificationRemovedFrame whose payload is that type. Nothing is queued: frames
 * go out only while BleService exists and is connected.
 */
package com.rendavio.carwatch.notification;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.ble.BleService;

import app.util.DateUtil;

import app.ui.misc.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import app.ble.frame.DataFrame;
import app.ble.frame.ScheduleFrames;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NotificationMonitor extends NotificationListenerService {
    public String[] packageNames = {"com.tencent.mm", "com.tencent.tim", "com.tencent.mobileqq", "com.tencent.qqlite"};
    /**
     * Arrays.asList gives a fixed-size list view backed by packageNames, used only for membership
     * checks.
     */
    public List<String> watchedPackages = Arrays.asList(packageNames);

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        LogUtils.debug("onNotificationPosted");

        //记录是否用户取消了通知
        if (TextUtils.equals(sbn.getPackageName(), App.instance.getPackageName()) && sbn.getId() == 2333) {
            // Seeing id 2333 posted means the step notification is showing again. The early return
            // keeps the app's own notification away from the watch.
            App.userRemovedNotification = false;
            return;
        }

        // The default true means reminders stay on until the user turns them off.
        if (!SPUtils.getInstance("sport_watch").getBoolean("notice_state", true))
            return;//通知提醒已关闭

        String pkg = sbn.getPackageName();
        if (!watchedPackages.contains(pkg))
            return;//忽略非则重要信息的通知

        Bundle extras = sbn.getNotification().extras;
        CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence textSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
        // Null-safe conversion; a missing title or text becomes null and is rejected by the filter
        // below.
        String notificationTitle = titleSeq == null ? null : titleSeq.toString();//获取通知标题
        String notificationText = textSeq == null ? null : textSeq.toString();//获取通知内容
        // Uses the time the system posted the notification, not the time it is handled here.
        Date recvDate = new Date(sbn.getPostTime());

        //后台运行更新通知、下载更新通知、微信回复时需要登录的通知、是否正在运行QQ、无聊天内容时忽略。
        if (TextUtils.isEmpty(notificationTitle) || TextUtils.isEmpty(notificationText)
                || notificationText.contains("\u5fae\u4fe1\u767b\u5f55\u786e\u8ba4")
                || notificationTitle.contains("\u6b63\u5728\u8fd0\u884c")
                || TextUtils.equals("\u6b63\u5728\u4e0b\u8f7d", notificationText)
                || TextUtils.equals("\u4e0b\u8f7d\u5b8c\u6210", notificationText)) {
            // Any notification that matches one of these text filters is dropped before a frame is
            // built.
            return;
        }

        // Starts at 3, the type kept for the QQ-family packages; WeChat overrides it to 2.
        byte notifyType = 3;
        switch (pkg) {
            case "com.tencent.mm":
                // WeChat and the QQ family each have their own switch, both on by default.
                if (!SPUtils.getInstance("sport_watch").getBoolean("notice_state_wechart", true))
                    return;
                notifyType = 2;
                break;
            case "com.tencent.mobileqq":
            case "com.tencent.tim":
            case "com.tencent.qqlite":
                if (!SPUtils.getInstance("sport_watch").getBoolean("notice_state_qq", true))
                    return;
                break;

            default:
                notifyType = 0;
                break;
        }

        if (notifyType == 0)
            return;

        BleService bleService = App.instance.getBleService();
        // When the watch is not connected, the notification is simply not relayed.
        if (bleService != null && bleService.connected) {
            DataFrame notifyFrame = DateUtil.buildNoticeFrame(notifyType, recvDate, notificationTitle, notificationText);
            App.instance.getBleService().sendFrame(notifyFrame, 10000, 5, 0);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removing id 2333 sets the flag that the step notification is gone; the step is logged.
        if (TextUtils.equals(sbn.getPackageName(), App.instance.getPackageName()) && sbn.getId() == 2333) {
            LogUtils.debug("isUserRemoveNotification");
            App.userRemovedNotification = true;
        }

        if (!SPUtils.getInstance("sport_watch").getBoolean("notice_state", true))
            return;//通知提醒已关闭

        // Unlike onNotificationPosted, there is no whitelist check here. Packages outside the
        // switch get type 0 and return below.
        String pkg = sbn.getPackageName();

        byte notifyType = 3;
        switch (pkg) {
            case "com.tencent.mm":
                if (!SPUtils.getInstance("sport_watch").getBoolean("notice_state_wechart", true))
                    return;
                notifyType = 2;
                break;
            case "com.tencent.mobileqq":
            case "com.tencent.tim":
            case "com.tencent.qqlite":
                if (!SPUtils.getInstance("sport_watch").getBoolean("notice_state_qq", true))
                    return;
                break;

            default:
                notifyType = 0;
                break;
        }

        if (notifyType == 0)
            return;

        BleService bleService = App.instance.getBleService();
        if (bleService != null && bleService.connected) {
            // Copies the shared template so it is never changed. For example, a removed WeChat
            // notification sends frameNum 1 with payload {2}.
            DataFrame sentNotifyStopFrame = ScheduleFrames.notificationRemovedFrame.copy();
            sentNotifyStopFrame.frameNum = 1L;
            sentNotifyStopFrame.payload = new char[]{(char) notifyType};
            bleService.sendFrame(sentNotifyStopFrame, 10000, 5, 0);
        }
    }

}
