/*
 * Drives the Bluetooth service against a test watch that is in range. Each test registers
 * collectors on the two listener hubs and then has the service scan for the watch's address until
 * it reports a connection. Link states, app events and received frames collect in lists, which the
 * tests poll with waitFor while the main looper is drained. The tests cover one frame and its
 * resends, a history sync that also uploads to the signed-up account, and a dial file sent in
 * chunks.
 */
package com.rendavio.carwatch.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.rendavio.carwatch.App;
import com.rendavio.network.ServerSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.ble.BleManager;
import app.ble.frame.AlarmClockList;
import app.ble.frame.ConfigFrames;
import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.ble.frame.TimerFrames;
import app.ble.transfer.FileSendThread;
import app.listener.AppDataListener;
import app.listener.AppListenerHub;
import app.listener.BleConnectListener;
import app.listener.BleListenerHub;
import app.packet.SpecialDateStepData;
import common.link.ble.core.frame.DeviceCommands;
import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {
    /**
     * Supplies the server that the sync test signs up with and whose stored rows it reads back.
     */
    @Rule
    public final ServerSession session = new ServerSession();
    /**
     * Copy-on-write lists let callbacks append to them while the test thread streams over the same
     * lists without a ConcurrentModificationException.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<DataFrame> frames = new CopyOnWriteArrayList<>();
    private final BleConnectListener linkListener = states::add;
    private final AppDataListener dataListener = new AppDataListener() {
        @Override
        public void onDataReceived(DataFrame frame) {
            frames.add(frame);
        }

        @Override
        public void onSyncStart() {
            events.add("syncStart");
        }

        @Override
        public void onSyncEnd() {
            events.add("syncEnd");
        }

        @Override
        public void onRequestTimeout() {
            events.add("timeout");
        }
    };
    private BleService service;
    private Watch watch;

    @Before
    public void setUp() {
        watch = Watch.inRange("CarWatch", "C4:7A:00:00:00:01");
        // The service may not exist yet when a test starts, so the test waits for it before using
        // it.
        waitFor(() -> App.instance.bleService != null);
        service = App.instance.bleService;
        // The listeners are registered before the scan so that the CONNECTING state is captured;
        // the first test expects exactly CONNECTING and then CONNECTED.
        BleListenerHub.getInstance().listeners.add(linkListener);
        AppListenerHub.getInstance().listeners.add(dataListener);
        // The address is set before the scan so the scan knows which watch to look for.
        service.targetDeviceMac = watch.mac;
        service.startScan();
        waitFor(() -> service.connected);
    }

    @After
    public void tearDown() {
        // The hubs are singletons, so without removal they would keep feeding this instance's
        // lists during later tests.
        BleListenerHub.getInstance().removeListener(linkListener);
        AppListenerHub.getInstance().removeListener(dataListener);
        watch.close();
    }

    @Test
    public void connectsKeepsAnAlarmAndDropsTheLink() {
        assertEquals(List.of(BleService.CONNECTING, BleService.CONNECTED), states);
        AlarmClockList.AlarmClock alarm = new AlarmClockList.AlarmClock();
        alarm.number = 2;
        alarm.hour = 6;
        alarm.minute = 45;
        alarm.monday = 1;
        alarm.toggle = 2;
        DataFrame frame = ControlFrames.setAlarmFrame.copy();
        frame.frameNum = 1;
        frame.payload = new AlarmClockList().putAlarm(alarm).encode();
        // The third argument is the number of sends, as the retry test shows: passing 3 there
        // produces exactly three copies.
        service.sendFrame(frame, 2000, 5, 0);

        // The watch's reply frame is the sign that it has stored the alarm.
        waitFor(() -> frames.stream().anyMatch(f -> f.protocolType == 0x22 && f.protocolID == 0x17));
        // Slot 2 holds the encoded fields in order: number, hour, minute, the Monday flag, a field
        // left at zero, and the toggle.
        assertArrayEquals(new char[]{2, 6, 45, 1, 0, 2}, watch.state.alarms.get(2));
        // answered at once, so never sent again
        assertEquals(1, watch.received().stream().filter(f -> f.protocolID == 0x16).count());

        // A link dropped on the watch's side must reach the listeners as DISCONNECTED and must
        // clear the service's connected flag.
        watch.dropLink();
        waitFor(() -> states.contains(BleService.DISCONNECTED));
        assertFalse(service.connected);
    }

    @Test
    public void aRequestWithoutAnswerIsResentThenTimesOut() {
        // A 50 ms timeout and 3 sends; the watch never answers this frame, so after the last wait
        // the service raises onRequestTimeout.
        service.sendFrame(DeviceCommands.Type.SPORT_CONTROL_ACK.createFrame(), 50, 3, 0);
        waitFor(() -> events.contains("timeout"));
        // The count is the total number of sends, not the retries after the first.
        assertEquals(3, watch.received().stream().filter(f -> f.protocolID == 0x2B).count());
    }

    @Test
    public void syncsTodaysHistoryIntoTheDashboardAndTheAccount() throws Exception {
        // A token and a user id in the service's preferences are what let the sync upload to this
        // account.
        session.signUp("13800000001", "secret1");
        service.getSharedPreferences("sport_watch", Context.MODE_PRIVATE).edit()
                .putString("token", session.token).putString("user_id", session.uid).commit();
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        // Moves the watch's clock to 12:00 today, so its day holds data only up to noon and the
        // counts below follow from that.
        watch.state.clockOffsetMs = noon.getTimeInMillis() - System.currentTimeMillis();
        service.syncHistory(0);
        waitFor(() -> events.contains("syncEnd"));

        assertEquals("syncStart", events.get(0));
        assertTrue(frames.stream().anyMatch(f -> f.protocolType == 0x23 && f.protocolID == 0x12));
        android.content.SharedPreferences data = service.getSharedPreferences("sport_watch_data", Context.MODE_PRIVATE);
        SpecialDateStepData steps = new Gson().fromJson(data.getString("today_steps", ""), SpecialDateStepData.class);
        // Twelve hourly entries, hours 0 to 11; hour 6 has no steps and hour 11 has more than hour
        // 7.
        assertEquals(12, steps.dataList.size());
        assertEquals(0, steps.dataList.get(6).step);
        assertTrue(steps.dataList.get(11).step > steps.dataList.get(7).step);
        // 5-minute samples from 00:00 to 11:55 came in three pages
        assertEquals(144, new Gson().fromJson(data.getString("today_heart_data", ""), Object[].class).length);
        // The detail array is longer than the number of samples taken: entries 0 to 143 are
        // filled, and 144 (12 × 12, the 12:00 slot) is still zero.
        int[] detail = new Gson().fromJson(data.getString("today_heart_detail_data", ""), int[].class);
        assertTrue(detail[143] > 0 && detail[144] == 0);
        // The sync stamps the time of its history query and clears isSyncing by the time syncEnd
        // has fired.
        assertTrue(data.getLong("query_history_timestamp", 0) > 0);
        assertFalse(service.isSyncing);

        // hourly rows 0-11 and the day's total (hours 24), every heart-rate sample, the night's stages
        waitFor(() -> session.server.records.rows("heart_rate").size() == 144);
        waitFor(() -> session.server.records.rows("sleep_time").size() == 1);
        List<java.util.Map<String, String>> stepRows = session.server.records.rows("steps");
        assertEquals(13, stepRows.size());
        // The day's total equals the hour-11 entry, so each hourly entry is a running total.
        assertEquals(String.valueOf(steps.dataList.get(11).step),
                stepRows.stream().filter(r -> "24".equals(r.get("hours"))).findFirst().get().get("walk_steps"));
        assertFalse(session.server.records.rows("sleep").isEmpty());
    }

    @Test
    public void sendsADialFileTheWatchInstalls() throws Exception {
        // 1000 bytes of i*7 cut to a byte, so a chunk that is lost or out of order changes the
        // stored file.
        byte[] file = new byte[1000];
        for (int i = 0; i < file.length; i++) file[i] = (byte) (i * 7);
        File path = File.createTempFile("dial", ".bin");
        Files.write(path.toPath(), file);
        // Announces dial 77 as four little-endian bytes before any chunk goes out.
        DataFrame announce = ConfigFrames.dialIdFrame.copy();
        announce.payload = new char[]{77, 0, 0, 0};
        service.sendFrame(announce, 2000, 5, 0);

        FileSendThread sender = new FileSendThread();
        sender.fromAssets = false;
        sender.filePath = path.getPath();
        sender.fileId = 77;
        sender.frameTemplate = ConfigFrames.dialChunkFrame.copy();
        sender.ackTemplate = TimerFrames.dialChunkAckFrame.copy();
        List<String> result = new CopyOnWriteArrayList<>();
        sender.callback = new FileSendThread.ProgressListener() {
            public void onSuccess() {
                result.add("success");
            }

            public void onFailed(int reason, long index, long bytesSent) {
            }

            public void onCurrentProgress(long fileSize, long currentBytesSent) {
            }

            public void onException(Exception e) {
            }

            public void onFinally() {
                result.add("end");
            }
        };
        // Registered as a data listener, checkAck receives the incoming frames, which is how the
        // sender learns of the watch's acknowledgements.
        AppDataListener acks = sender::checkAck;
        AppListenerHub.getInstance().listeners.add(acks);
        // The sender starts only after the watch has answered the announcement.
        waitFor(() -> frames.stream().anyMatch(f -> f.protocolID == 0x19));
        sender.start();
        waitFor(() -> result.contains("end"));
        // Removed again so that frames from later tests do not reach this sender.
        AppListenerHub.getInstance().removeListener(acks);

        assertEquals(List.of("success", "end"), result);
        // The watch stored exactly these bytes under id 77 and made it the current dial.
        assertArrayEquals(file, watch.state.files.get(77L));
        assertEquals(77, watch.state.currentDial);
        waitFor(() -> frames.stream().anyMatch(f -> f.protocolType == 0x21 && f.protocolID == 0x26));
    }

    /**
     * Polls the condition for up to 15 s of real time and runs queued main-looper tasks between
     * checks so that callbacks posted to the main thread can fire; it fails with "timed out" when
     * time runs out and turns an interrupt into a test failure.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
