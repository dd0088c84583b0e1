/*
 * Triggers each phone event through the platform's own entry points and then polls the frames the
 * watch received for a notice whose first payload element names the event type. The entry points
 * are the notification listener callback, the phone-state broadcast and the SMS-received
 * broadcast. Type 2 and type 3 come from notifications of two messenger packages, 4 from a ringing
 * call, and 1 from a text message. The watch is bound and the user signed in before each test, and
 * the phone permissions are granted first.
 */
package com.rendavio.carwatch.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.waitFor;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Process;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import app.ble.frame.DataFrame;
import start.Harness;

/** Phone events reach the connected watch as notice frames: a messenger notification, a ringing call, a text message. */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Harness harness = new Harness();

    @Before
    public void setUp() {
        // Both permissions are granted up front because the call tests depend on the phone state
        // and the incoming number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        harness.signedInWithWatch();
    }

    /** The payload of the notice frame of this type the watch got (ASCII title and text read from their UTF-16 bytes). */
    private String notice(int type) {
        // Polls until some notice frame's first payload element equals the type, then returns that
        // frame.
        DataFrame frame = waitFor(() -> harness.watch.received().stream()
                .filter(f -> f.protocolType == 0x24 && f.protocolID == 0x26 && f.payload[0] == type).findFirst().orElse(null));
        // Every ASCII character arrives with a zero high byte, so removing the NULs leaves plain
        // text for the contains checks.
        return new String(frame.payload).replace("\0", "");
    }

    @Test
    public void aMessengerNotificationIsForwarded() {
        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        Notification notification = new Notification.Builder(app, "chat").setContentTitle("Alice").setContentText("lunch at noon?").build();
        // Only the package name and the title and text matter here; this package leads to notice
        // type 2.
        monitor.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 7, null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        String payload = notice(2);
        assertTrue(payload, payload.contains("Alice") && payload.contains("lunch at noon?"));
    }

    @Test
    public void aNotificationWithStyledTextIsForwarded() {
        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        SpannableString title = new SpannableString("Bob");
        // A bold span makes the title a SpannableString, so the check passes only if the forwarded
        // notice keeps the characters of a styled title.
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title).setContentText("on my way").build();
        monitor.onNotificationPosted(new StatusBarNotification("com.tencent.mobileqq", "com.tencent.mobileqq", 8, null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        String payload = notice(3);
        assertTrue(payload, payload.contains("Bob") && payload.contains("on my way"));
    }

    /** The phone rings with a call from number; returns the call notice the watch got. */
    private String ringFrom(String number) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's call state and the broadcast extras carry the same number.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        return notice(4);
    }

    @Test
    public void anIncomingCallIsForwarded() {
        String payload = ringFrom("13900139000");
        // The notice carries the number together with the unknown-number string.
        assertTrue(payload, payload.contains("13900139000") && payload.contains(app.getString(com.rendavio.carwatch.R.string.unknown_number)));
    }

    @Test
    public void aCallFromAServiceNumberIsForwardedUnnamed() {
        // A short service number takes the same path and also gets the unknown-number label.
        String payload = ringFrom("10086");
        assertTrue(payload, payload.contains("10086") && payload.contains(app.getString(com.rendavio.carwatch.R.string.unknown_number)));
    }

    @Test
    public void aTextMessageIsForwarded() {
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{deliverPdu("13900139000", "see you at 6")}).putExtra("format", "3gpp"));
        String payload = notice(1);
        assertTrue(payload, payload.contains("13900139000") && payload.contains("see you at 6"));
    }

    /** A GSM SMS-DELIVER PDU (no service centre, UCS-2 text), as the radio hands it over. */
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Service-centre address length 0, so no address follows.
        pdu.write(0x00);
        // First octet: message type DELIVER, with the more-messages-to-send bit set, which means
        // no more messages follow.
        pdu.write(0x04);
        // The address length counts digits, not octets.
        pdu.write(from.length());
        // Type of address 0x81: an unknown number type in the telephone numbering plan.
        pdu.write(0x81);
        // An odd number of digits is padded with F to fill the last octet.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Semi-octets: each byte has the second digit in its high nibble, so the digits
            // "1","3" become 0x31.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        // Protocol identifier 0, then data coding scheme 0x08, which is UCS-2.
        pdu.write(0x08);
        // A fixed seven-octet service-centre timestamp.
        pdu.writeBytes(new byte[]{0x42, 0x10, 0x20, 0x21, 0x43, 0x00, 0x00});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the user-data length is in octets; the single-byte write limits the body to
        // 255 bytes.
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
