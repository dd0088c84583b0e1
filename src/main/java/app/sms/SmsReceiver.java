/*
 * Forwards incoming SMS messages to the connected watch as notice frames. register creates a
 * receiver for the SMS-received broadcast, and unregister must be given that same instance. On
 * each broadcast the receiver checks two notice switches in the "sport_watch" preferences and
 * joins the bodies of all PDUs into one text. It replaces a valid sender number with the first
 * matching contact name and sends the frame through App.instance.bleService only while it is
 * connected. Any exception is printed and the message is dropped.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.rendavio.carwatch.App;

import app.util.DateUtil;

import app.sport.model.Contact;
import app.ble.frame.DataFrame;
import app.ui.misc.AppUtils;
import app.ui.misc.ContactsFinder;
import app.ui.misc.LogUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.Date;
import java.util.List;

public class SmsReceiver extends BroadcastReceiver {
    public static SmsReceiver register(Context context) {
        LogUtils.debug("buildSMSReceiver");

        SmsReceiver smsReceiver = new SmsReceiver();
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Priority 1000 asks to run ahead of lower-priority receivers of the same broadcast.
        filter.setPriority(1000);
        context.registerReceiver(smsReceiver, filter);
        return smsReceiver;
    }

    public static void unregister(Context context, SmsReceiver smsReceiver) {
        context.unregisterReceiver(smsReceiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug("sms received!");
        // Both switches default to true, so a missing key lets messages through; either one set to
        // false drops the message.
        try {
            // 通知提醒
            if (!SPUtils.getInstance("sport_watch").getBoolean("notice_state", true)
                    || !SPUtils.getInstance("sport_watch").getBoolean("notice_state_msg", true))
                return;

            String action = intent.getAction();
            if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(action)) {
                LogUtils.debug("sms received!");
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // A long message arrives as several PDUs; their bodies are joined in order,
                    // while the sender and time come from the first PDU.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    SmsMessage[] smsMsg = new SmsMessage[pdus.length];
                    StringBuilder contentBuff = new StringBuilder();
                    for (int i = 0; i < pdus.length; i++) {
                        smsMsg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        contentBuff.append(smsMsg[i].getMessageBody());
                    }
                    if (smsMsg.length > 0) {
                        String text = contentBuff.toString();
                        String number = smsMsg[0].getOriginatingAddress();
                        long timestamp = smsMsg[0].getTimestampMillis();

                        // Only a non-empty number that passes isValidPhone is looked up; otherwise
                        // the raw address is sent.
                        if (!TextUtils.isEmpty(number) && AppUtils.isValidPhone(number)) {
                            List<Contact> contacts =
                                    ContactsFinder.InstanceHolder.INSTANCE.findContacts(context, number);
                            if (contacts != null && contacts.size() > 0)
                                number = contacts.get(0).name;
                        }

                        LogUtils.debug("message from: " + number + ", message body: " + text + ", message date: " + timestamp);

                        // When the watch is not connected nothing is queued, so the message is
                        // lost.
                        if (App.instance.bleService != null && App.instance.bleService.connected) {
                            // The frame carries the current time; the SMS timestamp is only
                            // logged.
                            DataFrame df = DateUtil.buildNoticeFrame((byte) 1, new Date(), number, text);
                            App.instance.bleService.sendFrame(df, 10000, 5, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
