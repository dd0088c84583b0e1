package com.rendavio.carwatch.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.notification.NotificationService;
import com.rendavio.carwatch.ui.activity.device.DeviceUpdateActivity;
import com.rendavio.network.health.hr.AddHrInfoTask;
import com.rendavio.network.health.hr.HrsInfo;
import com.rendavio.network.health.sleep.AddSleepInfoTask;
import com.rendavio.network.health.sleep.AddSleepTimeInfoTask;
import com.rendavio.network.health.sleep.SleepTimeInfo;
import com.rendavio.network.health.sleep.SleepsInfo;
import com.rendavio.network.health.step.AddStepInfoTask;
import com.rendavio.network.health.step.StepInfo;
import com.rendavio.network.sport.AddSportInfoTask;
import com.rendavio.network.sport.SportInfo;
import com.rendavio.network.update.LatestVersionInfo;
import com.rendavio.network.update.QueryLatestVersionTask;
import com.yunfeng.android.ble.data.DataHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import app.ble.BleManager;
import app.ble.GattCallback;
import app.ble.ScanListener;
import app.ble.frame.ControlFrames;
import app.ble.frame.ControlTable;
import app.ble.frame.DataFrame;
import app.ble.frame.FrameProcessor;
import app.sms.SmsReceiver;
import app.ble.frame.PresetFrames;
import app.ble.frame.SensorFrames;
import app.ble.frame.StatusFrames;
import app.ble.transfer.FileSendThread;
import app.ble.transfer.FirmwareUpdateThread;
import app.ble.transfer.FrameSender;
import app.listener.AppDataListener;
import app.listener.AppListenerHub;
import app.listener.BleListenerHub;
import app.listener.UpdateListener;
import app.packet.DataBlockParser;
import app.packet.RtSportData;
import app.packet.SpecialDateHrData;
import app.packet.SpecialDateSleepData;
import app.packet.SpecialDateSportData;
import app.packet.SpecialDateStepData;
import app.packet.SpecialDateTimeData;
import app.packet.SportData;
import app.util.DateUtil;

/**
 * The bound service that owns the watch link (App binds it at start). It connects through
 * BleManager, reassembles the watch's notifications with a FrameProcessor, sends frames through
 * FrameSender, hands every frame and link event to the listener hubs on the main thread, and runs
 * the history sync.
 */
public class BleService extends Service {
    /** The watch's GATT service, the characteristic frames are written to and the one the watch notifies them on. */
    public static final UUID SERVICE_UUID = UUID.fromString("5c1b0001-7e3a-4c8e-9f2d-3a6b8e1d4c70");
    public static final UUID WRITE_UUID = UUID.fromString("5c1b0002-7e3a-4c8e-9f2d-3a6b8e1d4c70");
    public static final UUID NOTIFY_UUID = UUID.fromString("5c1b0003-7e3a-4c8e-9f2d-3a6b8e1d4c70");
    /** Client Characteristic Configuration descriptor, which switches notifications on. */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Link states carried by BleListenerHub. */
    public static final int CONNECTED = 1001, CONNECTING = 1002, DISCONNECTED = 1003, UNBOUND = 100;

    /**
     * Watch queries of type 0x23. HISTORY_QUERY carries [year-2000, month, day, kind]; the watch
     * acks with 0x11 [kind, n] and then sends n frames of id 0x10 + kind. BATTERY_QUERY is answered
     * by 0x1F [status, percent], TOTALS_QUERY by 0x21 (RtSportData). The sport history (0x16) lists
     * the day's sessions (SpecialDateSportData); SESSION_QUERY [year-2000, month, day, index] asks
     * for one of them, answered by 0x18 with its records (SpecialDateTimeData).
     */
    public static final DataFrame HISTORY_QUERY = SensorFrames.historyQueryFrame, BATTERY_QUERY = SensorFrames.batteryQueryFrame,
            TOTALS_QUERY = SensorFrames.totalsQueryFrame, SESSION_QUERY = SensorFrames.sessionQueryFrame;
    public static final int HISTORY_STEPS = 2, HISTORY_HEART = 3, HISTORY_SLEEP = 4, HISTORY_HEART_DETAIL = 5,
            HISTORY_SPORT = 6;

    /** How long a scan for the bound watch runs. */
    public static final long SCAN_MS = 15000;

    /** 8006: the watch accepted a firmware header (sent by FirmwareUpdateThread). */
    public static Handler uiHandler;
    /** 8001: start sending the firmware body. */
    public Handler serviceHandler;
    /** The firmware file being sent (its path). */
    public Object updateInfo;

    public boolean connected, isScanning, isSyncing, ringing, callHandledByWatch;
    public String targetDeviceName, targetDeviceMac, deviceModel;
    public long lastSyncTime, lastReceiveTime, lastSendTime, todaySteps;
    public long realTimeSportSteps, realTimeSportDistance, realTimeSportCalories;
    /** 1 idle, 2 no update, 3 update available, 4 updating, 5 rebooting. */
    public int workState = 1;
    /** The firmware file being sent (1, 3, 4 or 5). */
    public int curRequestStatus;

    public GattCallback bleCallback;
    /** The screen in front that wants the events too (HomeFragment while resumed). */
    public AppDataListener dataCallback;
    public UpdateListener updateListener;
    /** The newest firmware the server offers for this watch (null while none is known). */
    public LatestVersionInfo.ResultBean latestVersion;
    /** The offer showUpdate opened the update screen for (once per offer). */
    private LatestVersionInfo.ResultBean shownVersion;

    /** The files of a firmware update by update type, in the order they are sent (curRequestStatus). */
    private static final int[] UPDATE_TYPES = {1, 3, 4, 5};
    /** Where the unzipped update files are, and the header and body being sent (their acks go to them). */
    private String updateDir;
    private volatile FirmwareUpdateThread headerSender;
    private volatile FileSendThread bodySender;

    /** Forwards incoming text messages to the watch while this service runs. */
    private SmsReceiver smsReceiver;
    private final BleBinder binder = new BleBinder();
    private final FrameProcessor processor = new FrameProcessor();
    private final List<Request> pending = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    /** Runs the uploads of synced data to the account server, one at a time. */
    private final ExecutorService uploads = Executors.newSingleThreadExecutor();

    /** History kinds still to ask in the running sync, and the kind asked now. */
    private final LinkedList<Integer> syncQueue = new LinkedList<>();
    private int syncKind;
    /** Watch sessions of the running sync still to ask for, and the one asked now. */
    private final LinkedList<SpecialDateSportData.SportDataItem> sessionQueue = new LinkedList<>();
    private SpecialDateSportData.SportDataItem session;
    /** The history answer being collected: its kind, frames still to come, and what came so far. */
    private int historyKind, framesLeft;
    private SpecialDateStepData steps;
    private SpecialDateHrData heart;
    private SpecialDateSleepData sleep;
    private SpecialDateSportData sport;

    private final BroadcastReceiver adapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                post(AppDataListener::onBleOpened);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                if (connected) linkDown();
                isScanning = false;
                post(AppDataListener::onBleClosed);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        serviceHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
        uiHandler = serviceHandler;
        processor.listener = this::onFrame;
        BleManager.getInstance().init(this);
        prepareConnect();
        registerReceiver(adapterReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        smsReceiver = SmsReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(adapterReceiver);
        SmsReceiver.unregister(this, smsReceiver);
        BleManager.getInstance().unregisterCallback(bleCallback);
        processor.stopWork();
        uploads.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class BleBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    /** Makes sure this service hears the link events of the next connection. */
    public void prepareConnect() {
        if (bleCallback == null) bleCallback = new LinkCallback();
        BleManager.getInstance().registerCallback(bleCallback);
    }

    /** The user kept the new watch: set its clock. */
    public void finishBind() {
        Calendar now = Calendar.getInstance();
        DataFrame frame = ControlFrames.setClockFrame.copy();
        frame.frameNum = 1;
        frame.payload = new char[]{(char) (now.get(Calendar.YEAR) - 2000), (char) (now.get(Calendar.MONTH) + 1),
                (char) now.get(Calendar.DAY_OF_MONTH), (char) now.get(Calendar.HOUR_OF_DAY),
                (char) now.get(Calendar.MINUTE), (char) now.get(Calendar.SECOND)};
        sendFrame(frame, 10000, 5, 0);
    }

    /** Looks for the bound watch (targetDeviceMac, else the saved mac_address) and connects when it is seen. */
    public void startScan() {
        BleManager manager = BleManager.getInstance();
        String mac = TextUtils.isEmpty(targetDeviceMac) ? prefs("sport_watch").getString("mac_address", "") : targetDeviceMac;
        if (connected || isScanning || TextUtils.isEmpty(mac) || !manager.isEnabled(this)) return;
        isScanning = manager.startScan(null, SCAN_MS, new ScanListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device) {
                if (!mac.equalsIgnoreCase(device.getAddress())) return;
                stopScan();
                // A connect to this watch may already be under way (the add screens connect directly)
                if (manager.bluetoothGatt != null && manager.device != null && mac.equalsIgnoreCase(manager.device.getAddress())) return;
                prepareConnect();
                manager.connect(BleService.this, device, true);
                notifyState(CONNECTING);
            }

            @Override
            public void onScanFinished(List<BluetoothDevice> foundDevices) {
                isScanning = false;
            }
        });
    }

    public void stopScanDelayed(long delayMs) {
        serviceHandler.postDelayed(this::stopScan, delayMs);
    }

    private void stopScan() {
        BleManager.getInstance().stopScan();
        isScanning = false;
    }

    /**
     * Broadcasts a link state. UNBOUND (the user unbound the watch, logged out or gave up adding it;
     * the link was already closed) also forgets the target and stops looking for it.
     */
    public void notifyState(int code) {
        App.instance.bleState = code;
        if (code == UNBOUND) {
            stopScan();
            targetDeviceMac = null;
            targetDeviceName = null;
            if (connected) linkDown();
        }
        serviceHandler.post(() -> BleListenerHub.getInstance().notifyConnectChange(code));
    }

    /**
     * Sends a frame after delayMs, resending it every timeoutMs up to retries times until the watch
     * answers it (same type, id + 1). Never blocks: frames queue on FrameSender's one send thread.
     */
    public void sendFrame(DataFrame frame, long timeoutMs, int retries, long delayMs) {
        Request request = new Request(frame);
        FrameSender sender = new FrameSender();
        sender.frame = frame;
        sender.timeoutMs = timeoutMs;
        sender.retryCount = retries;
        sender.callback = new FrameSender.SendCallback() {
            @Override
            public void onFrameSent() {
                post(AppDataListener::onRequestTimeout);
            }

            @Override
            public boolean shouldStop() {
                return request.answered;
            }

            @Override
            public void onException(Exception e) {
                post(AppDataListener::onRequestFailed);
            }

            @Override
            public void onFinally() {
                pending.remove(request);
                if (!request.answered && frame.protocolType == HISTORY_QUERY.protocolType
                        && (frame.protocolID == HISTORY_QUERY.protocolID || frame.protocolID == SESSION_QUERY.protocolID)) {
                    serviceHandler.post(BleService.this::endSync);
                }
            }
        };
        pending.add(request);
        lastSendTime = System.currentTimeMillis();
        serviceHandler.postDelayed(sender::enqueue, delayMs);
    }

    /** Asks the watch for its battery and today's totals. */
    public void syncDeviceState() {
        if (!connected) return;
        sendFrame(BATTERY_QUERY.copy(), 10000, 5, 0);
        sendFrame(TOTALS_QUERY.copy(), 10000, 5, 0);
    }

    /** After delayMs, fetches today's totals and history from the watch (steps, heart rate, sleep, sport). */
    public void syncHistory(long delayMs) {
        scheduleSync(delayMs);
    }

    /** After delayMs, fetches the watch state and then its history (after binding). */
    public void scheduleSync(long delayMs) {
        serviceHandler.postDelayed(() -> {
            syncDeviceState();
            startSync();
        }, delayMs);
    }

    public void updateWorkState(int state) {
        workState = state;
    }

    /**
     * Offers newer firmware once (MainActivity calls this with latestVersion): opens the watch
     * update screen with it, ready to update. Not while an update runs.
     */
    public void showUpdate(LatestVersionInfo.ResultBean info) {
        if (workState != 1 || info == shownVersion) return;
        shownVersion = info;
        workState = 3;
        startActivity(new Intent(this, DeviceUpdateActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("file_id", info.getId()).putExtra("version", info.getVersion())
                .putExtra("version_info", info.getVersion_info()).putExtra("version_info_en", info.getVersion_info_en()));
    }

    /** The firmware zip is unpacked in dir (StepData): send its files to the watch one after another. */
    public void startFirmwareUpdate(String dir) {
        updateDir = dir;
        sendUpdateHeader(UPDATE_TYPES[0]);
    }

    /** Sends the 13-byte header of one update file; once the watch takes it, 8001 sends the body. */
    private void sendUpdateHeader(int type) {
        curRequestStatus = type;
        updateInfo = updateDir + "/" + type + ".bin";
        FirmwareUpdateThread header = new FirmwareUpdateThread();
        header.context = this;
        header.fromAssets = false;
        header.filePath = (String) updateInfo;
        header.updateType = type;
        header.callback = new FirmwareUpdateListener(this);
        headerSender = header;
        header.start();
    }

    /** 8001: the rest of the file after its header, in file frames (0x12, acked 0x13) under its update type. */
    private void sendUpdateBody() {
        FileSendThread body = new FileSendThread();
        body.context = this;
        body.fromAssets = false;
        body.filePath = (String) updateInfo;
        body.fileId = curRequestStatus;
        body.bytesSent = 13;
        body.frameTemplate = PresetFrames.firmwareChunkFrame.copy();
        body.ackTemplate = StatusFrames.firmwareChunkAckFrame.copy();
        body.reportErrors = true;
        body.callback = new FileSendThread.ProgressListener() {
            @Override
            public void onSuccess() {
                serviceHandler.post(BleService.this::updateFileSent);
            }

            @Override
            public void onFailed(int reason, long index, long bytesSent) {
                onUpdateFailed(reason);
            }

            @Override
            public void onCurrentProgress(long fileSize, long currentBytesSent) {
                serviceHandler.post(() -> {
                    if (updateListener != null) updateListener.onUpdateProgress(currentBytesSent * 100f / fileSize);
                });
            }

            @Override
            public void onException(Exception e) {
            }

            @Override
            public void onFinally() {
                bodySender = null;
            }
        };
        bodySender = body;
        body.start();
    }

    /** One file is on the watch: send the next, or the update is complete and the watch restarts into it. */
    private void updateFileSent() {
        for (int i = 0; i + 1 < UPDATE_TYPES.length; i++) {
            if (UPDATE_TYPES[i] == curRequestStatus) {
                sendUpdateHeader(UPDATE_TYPES[i + 1]);
                return;
            }
        }
        workState = 5;
        if (updateListener != null) updateListener.onUpdateComplete();
    }

    /**
     * The firmware update stopped and the watch keeps its firmware: 0 the download failed, 1 a file
     * has no whole header, 2 not the expected update type, -1/2 (body) the watch stopped answering.
     */
    public void onUpdateFailed(int code) {
        serviceHandler.post(() -> {
            workState = 1;
            curRequestStatus = 0;
            ToastUtils.showShort(R.string.firmware_update_failed);
        });
    }

    private void startSync() {
        if (!connected || isSyncing) return;
        isSyncing = true;
        post(AppDataListener::onSyncStart);
        syncQueue.clear();
        sessionQueue.clear();
        syncQueue.add(HISTORY_STEPS);
        syncQueue.add(HISTORY_HEART);
        syncQueue.add(HISTORY_HEART_DETAIL);
        syncQueue.add(HISTORY_SLEEP);
        syncQueue.add(HISTORY_SPORT);
        requestNextHistory();
    }

    private void requestNextHistory() {
        session = sessionQueue.poll();
        if (session != null) {
            DataFrame frame = SESSION_QUERY.copy();
            frame.frameNum = 1;
            frame.payload = new char[]{(char) (session.year - 2000), (char) session.month, (char) session.day, (char) session.index};
            sendFrame(frame, 10000, 5, 0);
            return;
        }
        Integer kind = syncQueue.poll();
        if (kind == null) {
            prefs("sport_watch_data").edit().putLong("query_history_timestamp", System.currentTimeMillis()).apply();
            lastSyncTime = System.currentTimeMillis();
            endSync();
            return;
        }
        syncKind = kind;
        DataFrame frame = HISTORY_QUERY.copy();
        frame.frameNum = 1;
        frame.payload = DateUtil.buildPayload(new Date(), (char) (int) kind);
        sendFrame(frame, 10000, 5, 0);
    }

    private void endSync() {
        if (!isSyncing) return;
        isSyncing = false;
        syncQueue.clear();
        // told once the synced data reached the account, so a screen that then queries the server sees it
        if (uploads.isShutdown()) post(AppDataListener::onSyncEnd);
        else uploads.execute(() -> post(AppDataListener::onSyncEnd));
    }

    /** Reader thread: a reply stops its request's resends at once; the rest is handled on the main thread. */
    private void onFrame(DataFrame frame) {
        for (Request request : pending) {
            if (request.type == frame.protocolType && request.replyId == frame.protocolID) request.answered = true;
        }
        FirmwareUpdateThread header = headerSender;
        if (header != null && DataHelper.matches(header.headerAck, frame)) header.success = true;
        FileSendThread body = bodySender;
        if (body != null) body.checkAck(frame);
        serviceHandler.post(() -> handleFrame(frame));
        post(listener -> listener.onDataReceived(frame));
    }

    private void handleFrame(DataFrame frame) {
        if (frame.protocolType == ControlTable.CONTROL_2D.protocolType && frame.protocolID == ControlTable.CONTROL_2D.protocolID) {
            muteCall();
            return;
        }
        if (frame.protocolType == PresetFrames.versionQueryFrame.protocolType && frame.protocolID == PresetFrames.versionQueryFrame.protocolID + 1
                && frame.payload.length >= 7 && frame.payload[0] == 1) {
            queryLatestVersion((int) frame.payload[3] + "." + (int) frame.payload[4] + "." + (int) frame.payload[5] + "." + (int) frame.payload[6]);
        }
        if (frame.protocolType != HISTORY_QUERY.protocolType) return;
        int id = frame.protocolID;
        if (id == TOTALS_QUERY.protocolID + 1) {
            RtSportData totals = RtSportData.parse(frame.payload);
            if (totals == null) return;
            todaySteps = realTimeSportSteps = totals.step;
            realTimeSportCalories = totals.calorie;
            realTimeSportDistance = totals.distance;
            if (!App.userRemovedNotification) App.instance.sendStepCount(todaySteps);
            post(AppDataListener::onReceiveBleRtData);
        } else if (id == HISTORY_QUERY.protocolID + 1 && frame.payload.length == 2) {
            historyKind = frame.payload[0];
            framesLeft = frame.payload[1];
            steps = null;
            heart = null;
            sleep = null;
            sport = null;
            if (framesLeft == 0) historyDone();
        } else if (id == HISTORY_QUERY.protocolID + historyKind && framesLeft > 0) {
            if (historyKind == HISTORY_STEPS) {
                SpecialDateStepData page = SpecialDateStepData.fromChars(frame.payload);
                if (steps == null) steps = page;
                else steps.dataList.addAll(page.dataList);
            } else if (historyKind == HISTORY_HEART) {
                SpecialDateHrData page = SpecialDateHrData.parse(frame.payload);
                if (heart == null) heart = page;
                else heart.dataList.addAll(page.dataList);
            } else if (historyKind == HISTORY_SLEEP) {
                SpecialDateSleepData page = SpecialDateSleepData.parse(frame.payload);
                if (sleep == null) sleep = page;
                else if (page != null) sleep.dataList.addAll(page.dataList);
            } else if (historyKind == HISTORY_HEART_DETAIL) {
                int[] detail = DataBlockParser.toUnsignedInts(frame.payload);
                if (detail != null) prefs("sport_watch_data").edit().putString("today_heart_detail_data", gson.toJson(detail)).apply();
            } else if (historyKind == HISTORY_SPORT) {
                SpecialDateSportData page = SpecialDateSportData.fromChars(frame.payload);
                if (sport == null) sport = page;
                else sport.dataList.addAll(page.dataList);
            }
            if (--framesLeft == 0) historyDone();
        } else if (id == SESSION_QUERY.protocolID + 1 && session != null) {
            SpecialDateTimeData records = SpecialDateTimeData.fromChars(frame.payload);
            String token = prefs("sport_watch").getString("token", "");
            if (records != null && !TextUtils.isEmpty(token)) {
                for (SportData data : records.sportDataList) uploadSession(token, prefs("sport_watch").getString("user_id", ""), data, key(session));
            }
            if (isSyncing) requestNextHistory();
        }
    }

    /**
     * One history answer is complete: keep today's steps and heart rate for the dashboard, upload
     * steps, heart rate and sleep to the signed-in account, then ask the next kind.
     */
    private void historyDone() {
        SharedPreferences.Editor data = prefs("sport_watch_data").edit();
        if (steps != null) data.putString("today_steps", gson.toJson(steps));
        if (heart != null) data.putString("today_heart_data", gson.toJson(heart.dataList));
        data.apply();
        String token = prefs("sport_watch").getString("token", "");
        if (!TextUtils.isEmpty(token)) upload(token, prefs("sport_watch").getString("user_id", ""));
        if (sport != null) {
            // ask only for the sessions not uploaded yet
            Set<String> uploaded = uploadedSessions();
            for (SpecialDateSportData.SportDataItem item : sport.dataList) {
                if (!uploaded.contains(key(item))) sessionQueue.add(item);
            }
        }
        if (isSyncing && historyKind == syncKind) requestNextHistory();
    }

    /** Steps as hourly rows (hours 0-23, the day's total as hours 24), heart-rate samples, sleep stages and totals. */
    private void upload(String token, String user) {
        if (steps != null) {
            String date = date(steps.year, steps.month, steps.day);
            SpecialDateStepData.StepData last = new SpecialDateStepData.StepData();
            for (int hour = 0; hour < steps.dataList.size(); hour++) {
                SpecialDateStepData.StepData total = steps.dataList.get(hour);
                uploadSteps(token, user, date, hour, total.step - last.step, total.calorie - last.calorie, total.distance - last.distance);
                last = total;
            }
            uploadSteps(token, user, date, 24, last.step, last.calorie, last.distance);
        }
        if (heart != null) {
            for (SpecialDateHrData.HrSample sample : heart.dataList) {
                HrsInfo info = new HrsInfo();
                info.userID = user;
                info.hr = String.valueOf(sample.hr);
                info.date = date(heart.year, heart.month, heart.day);
                info.time = String.format(Locale.US, "%02d:%02d:%02d", sample.hour, sample.minute, sample.second);
                new AddHrInfoTask().setToken(token).setHrInfo(info).start(uploads);
            }
        }
        if (sleep != null) {
            SleepTimeInfo totals = new SleepTimeInfo();
            totals.userID = user;
            // The watch's day holds the night before it; the app files a night under its evening's date
            Calendar evening = Calendar.getInstance();
            evening.set(sleep.year, sleep.month - 1, sleep.day - 1);
            totals.sleepDate = date(evening.get(Calendar.YEAR), evening.get(Calendar.MONTH) + 1, evening.get(Calendar.DAY_OF_MONTH));
            totals.deepSleep = sleep.deepSleepTotalTime;
            totals.lightSleep = sleep.lightSleepTotalTime;
            for (int i = 0; i < sleep.dataList.size(); i++) {
                SpecialDateSleepData.SleepSample sample = sleep.dataList.get(i);
                if (sample.type == 1 && i + 1 < sleep.dataList.size()) totals.awakeTime += sleep.dataList.get(i + 1).time - sample.time;
                SleepsInfo info = new SleepsInfo();
                info.userID = user;
                info.sleepDate = totals.sleepDate;
                info.type = String.valueOf(sample.type);
                info.time = String.valueOf(sample.time);
                new AddSleepInfoTask().setToken(token).setSleepInfo(info).start(uploads);
            }
            new AddSleepTimeInfoTask().setToken(token).setSleepTimeInfo(totals).start(uploads);
        }
    }

    private void uploadSteps(String token, String user, String date, int hour, long step, long calorie, long distance) {
        StepInfo info = new StepInfo();
        info.userID = user;
        info.stepDate = date;
        info.hour = String.valueOf(hour);
        info.stepCount = String.valueOf(step);
        info.calories = String.valueOf(calorie);
        info.distance = String.valueOf(distance);
        new AddStepInfoTask().setToken(token).setStepInfo(info).start(uploads);
    }

    /** A session recorded on the watch (type_from 0), uploaded once: its key is kept when the server took it. */
    private void uploadSession(String token, String user, SportData data, String key) {
        SportInfo info = new SportInfo();
        info.setUserId(user);
        info.setDateTime(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", data.year, data.month, data.day, data.hour, data.minute, data.second));
        info.setTypeFrom(0);
        info.setSportMode(data.sportModel);
        info.setSportTime(data.endDateTime - data.startDateTime);
        info.setDistance(data.distance);
        info.setCalories(data.calorie);
        info.setSteps(data.stepCount);
        new AddSportInfoTask().setToken(token).setSportInfo(info).setCallback((task, result) -> {
            if (result == null || result.status != 200) return;
            HashSet<String> uploaded = new HashSet<>(uploadedSessions());
            uploaded.add(key);
            prefs("sport_watch_data").edit().putStringSet("uploaded_sport_sessions", uploaded).apply();
        }).start(uploads);
    }

    private Set<String> uploadedSessions() {
        return prefs("sport_watch_data").getStringSet("uploaded_sport_sessions", new HashSet<>());
    }

    /** A watch session by its start time and mode. */
    private static String key(SpecialDateSportData.SportDataItem item) {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d/%d", item.year, item.month, item.day, item.hour, item.minute, item.second, item.sportModel);
    }

    /** Asks the server whether there is newer firmware than the watch's version; the answer is latestVersion. */
    private void queryLatestVersion(String version) {
        SharedPreferences account = prefs("sport_watch");
        if (TextUtils.isEmpty(account.getString("token", ""))) return;
        new QueryLatestVersionTask().setToken(account.getString("token", ""))
                .setModel(account.getString("device_name", "")).setMac(account.getString("mac_address", ""))
                .setVersion(version)
                .setCallback((task, info) -> {
                    if (info != null && info.getStatus() == 200 && info.getResult() != null && !info.getResult().isEmpty()) {
                        latestVersion = info.getResult().get(0);
                    }
                }).start(uploads);
    }

    private static String date(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** The watch muted the ringing call: silence the phone until the call ends (PhoneStateReceiver restores it). */
    private void muteCall() {
        callHandledByWatch = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        prefs("sport_watch").edit().putInt("ring_mode", audioManager.getRingerMode()).putBoolean("is_mute_call", true).apply();
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    private void linkUp(BluetoothDevice device) {
        connected = true;
        // a new link: no update runs (the watch restarted into new firmware, or a broken one stopped)
        workState = 1;
        deviceModel = device.getName();
        processor.startWork();
        notifyState(CONNECTED);
        post(AppDataListener::onConnected);
        sendFrame(DateUtil.buildCommand((byte) 1), 10000, 5, 0);
    }

    private void linkDown() {
        connected = false;
        processor.stopWork();
        BleManager.getInstance().writeCharacteristic = null;
        BleManager.getInstance().notifyCharacteristic = null;
        serviceHandler.post(this::endSync);
        notifyState(DISCONNECTED);
        post(AppDataListener::onDisconnected);
        // the disconnect warning (NotificationService shows it while a watch is bound)
        startService(new Intent(this, NotificationService.class).putExtra("is_disconnect", true));
    }

    private boolean handleMessage(Message msg) {
        if (msg.what == 8006 && updateListener != null) updateListener.onUpdateStart();
        if (msg.what == 8001) sendUpdateBody();
        return true;
    }

    /** Hands an event to every frame listener, and to dataCallback if it is not one of them, on the main thread. */
    private void post(Consumer<AppDataListener> event) {
        serviceHandler.post(() -> {
            AppListenerHub.getInstance().post(event);
            AppDataListener callback = dataCallback;
            if (callback != null && !AppListenerHub.getInstance().listeners.contains(callback)) event.accept(callback);
        });
    }

    private SharedPreferences prefs(String name) {
        return getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** FirmwareUpdateThread's callback: a header the watch did not take (taking it posts 8001 and 8006). */
    public static class FirmwareUpdateListener implements FirmwareUpdateThread.UpdateCallback {
        public BleService service;

        public FirmwareUpdateListener(BleService service) {
            this.service = service;
        }

        public void onFailed(int code) {
            service.onUpdateFailed(code);
        }
    }

    /** A frame sent and not answered yet: the answer has its type and id + 1. */
    private static class Request {
        final char type, replyId;
        volatile boolean answered;

        Request(DataFrame frame) {
            type = frame.protocolType;
            replyId = (char) (frame.protocolID + 1);
        }
    }

    /** The link events of the watch connection. */
    private class LinkCallback extends GattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close();
                if (BleManager.getInstance().bluetoothGatt == gatt) BleManager.getInstance().bluetoothGatt = null;
                if (connected) linkDown();
                else notifyState(DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service == null) return;
            BleManager manager = BleManager.getInstance();
            manager.gattService = service;
            manager.writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            manager.notifyCharacteristic = service.getCharacteristic(NOTIFY_UUID);
            gatt.setCharacteristicNotification(manager.notifyCharacteristic, true);
            BluetoothGattDescriptor cccd = manager.notifyCharacteristic.getDescriptor(CCCD_UUID);
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(cccd);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD_UUID.equals(descriptor.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) linkUp(gatt.getDevice());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (!NOTIFY_UUID.equals(characteristic.getUuid())) return;
            lastReceiveTime = System.currentTimeMillis();
            processor.write(characteristic.getValue());
        }
    }
}
