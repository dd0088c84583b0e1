/*
 * Turns phone-call state changes into frames for the watch, reading the state from a cached
 * TelephonyManager. On RINGING it marks BleService as ringing, clears callHandledByWatch, posts a
 * contact lookup to the main thread and resets "is_mute_call". On OFFHOOK it sends callStateFrame
 * with payload 0x01, but only if the ringing flag is set, so only an answered incoming call sends
 * it. On IDLE it clears ringing, sends payload 0x02 and, on the main thread, restores the ringer
 * mode saved in preferences. The ringing and callHandledByWatch flags live on BleService and are
 * shared with it.
 */
package com.rendavio.carwatch.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;

import app.util.DateUtil;

import app.sport.model.Contact;
import app.ui.misc.AppUtils;
import app.ui.misc.ContactsFinder;
import app.ui.misc.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import app.ble.frame.DataFrame;
import app.ble.frame.ScheduleFrames;

import java.util.Date;
import java.util.List;

public class PhoneStateReceiver extends BroadcastReceiver {
    public TelephonyManager telephonyManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        //电话状态改变时
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction()))
            return;

        //获取来电号码
        String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        //获取通话状态
        if (telephonyManager == null)
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The state comes from TelephonyManager, not from the broadcast's own state extra.
        int callState = telephonyManager.getCallState();
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
                LogUtils.debug("CALL_STATE_RINGING phoneNumber:" + phoneNumber);
                // A ringing broadcast with no number does nothing, not even setting the ringing
                // flag.
                if (TextUtils.isEmpty(phoneNumber))
                    break;

                BleService ringingService = App.instance.getBleService();
                if (ringingService != null) {
                    // Marks the call as not yet handled by the watch and records that it is
                    // ringing, so OFFHOOK can tell an answered incoming call apart.
                    ringingService.callHandledByWatch = false;
                    ringingService.ringing = true;
                }
                // The contact lookup and frame send run later on the main thread; onReceive
                // returns at once.
                App.getMainHandler().post(() -> sendCallNotice(context, phoneNumber));

                //重置静音标记
                SPUtils.getInstance("sport_watch").put("is_mute_call", false, true);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //接通电话（主动去电或是被动来电）
                LogUtils.debug("CALL_STATE_OFFHOOK");
                BleService bleService = App.instance.getBleService();
                if (bleService != null && bleService.connected) {
                    // An outgoing call goes straight to OFFHOOK with ringing false, so no frame is
                    // sent for it.
                    if (bleService.ringing) {
                        bleService.ringing = false;
                        char[] start = new char[]{0x01};
                        // Copies the shared template so the payload change does not leak into
                        // other senders.
                        DataFrame startCallFrame = ScheduleFrames.callStateFrame.copy();
                        startCallFrame.frameNum = 1L;
                        startCallFrame.payload = start;
                        App.instance.getBleService().sendFrame(startCallFrame, 10000, 5, 0);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //无任何状态时,有电话来时响铃的状态进入CALL_STATE_RINGING；接电话的时候进入CALL_STATE_OFFHOOK；挂断时进入此状态。
                BleService idleService = App.instance.getBleService();
                LogUtils.debug("CALL_STATE_IDLE：" + (idleService != null && idleService.callHandledByWatch));
                // ringing is cleared even when the watch is disconnected, so a stale flag cannot
                // carry into the next call.
                if (idleService != null)
                    idleService.ringing = false;
                // Payload 0x02 is sent on every IDLE broadcast while the watch is connected,
                // including after outgoing calls.
                if (idleService != null && idleService.connected) {
                    char[] cancel = new char[]{0x02};
                    DataFrame cancelCallFrame = ScheduleFrames.callStateFrame.copy();
                    cancelCallFrame.frameNum = 1L;
                    cancelCallFrame.payload = cancel;
                    App.instance.getBleService().sendFrame(cancelCallFrame, 10000, 5, 0);
                }

                //恢复铃声模式
                App.getMainHandler().post(() -> restoreRingerMode(context));
                break;
        }
    }

    public void sendCallNotice(Context context, String phoneNumber) {
        String phoneNumberName = null;
        // Only mobile numbers are looked up, as SmsReceiver does (the lookup needs 11 digits).
        List<Contact> contacts = AppUtils.isValidPhone(phoneNumber) ? ContactsFinder.InstanceHolder.INSTANCE.findContacts(context, phoneNumber) : null;
        if (contacts != null && contacts.size() > 0) {
            // Takes the first matching contact's name.
            phoneNumberName = contacts.get(0).name;
        }

        // No match, a number that fails isValidPhone, or an empty name all fall back to the
        // unknown_number text.
        if (TextUtils.isEmpty(phoneNumberName))
            phoneNumberName = context.getString(R.string.unknown_number);

        BleService bleService = App.instance.getBleService();
        // Connection is checked again, because this runs after a delay on the main thread.
        if (bleService != null && bleService.connected) {
            // Type 4 sends the number in the title position and the name in the text position of
            // the notice frame.
            DataFrame callingNumberFrame = DateUtil.buildNoticeFrame((byte) 4, new Date(), phoneNumber, phoneNumberName);
            App.instance.getBleService().sendFrame(callingNumberFrame, 10000, 5, 0);
        }
    }

    public static void restoreRingerMode(Context context) {
        // getBoolean defaults to false, so nothing is restored unless a mute was recorded.
        if (SPUtils.getInstance("sport_watch").getBoolean("is_mute_call")) {
            //还原手机铃声模式
            int lastRingerMode = SPUtils.getInstance("sport_watch").getInt("ring_mode", 2);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null)
                audioManager.setRingerMode(lastRingerMode);
            // Clearing the flag means the restore happens once per muted call.
            SPUtils.getInstance("sport_watch").put("is_mute_call", false, true);
        }
    }
}
