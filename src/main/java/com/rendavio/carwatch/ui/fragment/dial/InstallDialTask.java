/*
 * Runs one dial install as two chained stages on a process-wide instance: it downloads the dial
 * file from the server into the cache directory, then streams it to the watch over BLE with a
 * FileSendThread. BLE notifications, registered in the constructor, go through the FrameProcessor,
 * whose listener hands each parsed frame to the running sender's checkAck. Progress, results and
 * exceptions go to the deprecated single callback and to every registered callback, always
 * carrying installingDial. onStartInstallDialFlow starts the chain; stopInstallDialFlow or the
 * transfer's onFinally tears it down, and destroy unregisters from BleManager.
 */
package com.rendavio.carwatch.ui.fragment.dial;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import com.rendavio.carwatch.App;
import com.rendavio.network.base.DownloadTask;

import app.util.DateUtil;

import app.ui.misc.LogUtils;
import app.prefs.PreferenceStore;
import app.ble.frame.FrameProcessor;
import app.ble.frame.ConfigFrames;
import app.ble.frame.TimerFrames;
import app.ble.GattCallback;
import app.ble.BleManager;
import app.ble.transfer.FileSendThread;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class InstallDialTask {
    public final String TAG = InstallDialTask.class.getSimpleName();

    public Context context;

    public MarketFragment.DialInfoFromServer dialInfoFromServer;
    /**
     * installingDial is the object that all progress and result reports change and pass on; it
     * comes from copy() of dialInfoFromServer at start, and dialInfoFromServer itself changes only
     * through updateDialInfoFromServerWhenSuccess.
     */
    public MarketFragment.DialInfoFromServer installingDial;

    /**
     * downloadTask is not cleared when the download succeeds; it stays set through the transfer
     * stage and is cleared together with updateDialData, which keeps isInstalling true across both
     * stages.
     */
    public DownloadTask downloadTask;
    public FileSendThread updateDialData;

    public Callback callback;
    public List<Callback> callbackList;

    // decremented after each successful install
    public int lastNumber = 0;

    public FrameProcessor dataFrameParser;
    /**
     * Gates onCharacteristicChanged: notifications that arrive while this is false are dropped
     * instead of being fed to the parser.
     */
    public boolean dataFrameParserWorking = false;
    public GattCallback bleGattCallback;

    public static InstallDialTask instance;

    public InstallDialTask() {
        callbackList = new LinkedList<>();
        dataFrameParser = new FrameProcessor();
        // Each frame the parser produces goes to the active sender's checkAck; when no transfer is
        // running, the frame is discarded.
        dataFrameParser.listener = data -> {
            if (updateDialData != null)
                updateDialData.checkAck(data);
        };

        bleGattCallback = new GattCallback() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                byte[] data = characteristic.getValue();
                if (null != dataFrameParser && dataFrameParserWorking) {
                    dataFrameParser.write(data);
                }
            }
        };

        // Registration happens once per instance, and only _destroy, reached through destroy,
        // removes it again.
        BleManager.getInstance().registerCallback(bleGattCallback);
    }

    private void _destroy() {
        BleManager.getInstance().unregisterCallback(bleGattCallback);
        bleGattCallback = null;

        // This must run before the parser is nulled, because stopInstallDialFlow itself calls
        // dataFrameParser.stopWork.
        stopInstallDialFlow();

        if (null != dataFrameParser) {
            dataFrameParser.stopWork();
            dataFrameParser = null;
        }

        synchronized (this) {
            callbackList.clear();
        }
        callback = null;
    }

    /**
     * Creates the shared instance lazily; after destroy, the next call builds a fresh one, which
     * registers with BleManager again.
     */
    public static synchronized InstallDialTask getInstance() {
        synchronized (InstallDialTask.class) {
            if (null == instance) {
                instance = new InstallDialTask();
            }
        }
        return instance;
    }

    public static synchronized void destroy() {
        synchronized (InstallDialTask.class) {
            if (null != instance) {
                instance._destroy();
                instance = null;
            }
        }
    }

    public int getLastNumber() {
        return lastNumber;
    }

    public void setLastNumber(int cnt) {
        lastNumber = cnt;
    }

    public MarketFragment.DialInfoFromServer getDialInfoFromServer() {
        return dialInfoFromServer;
    }

    /**
     * True from the moment a download task is created until both stage references are cleared, so
     * callers can see that an install is under way during either stage.
     */
    public boolean isInstalling() {
        synchronized (this) {
            return downloadTask != null || updateDialData != null;
        }
    }

    public InstallDialTask setContext(Context context) {
        this.context = context;
        return this;
    }

    @Deprecated
    public InstallDialTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Duplicates, judged by contains, are ignored; the list is guarded by this instance's monitor,
     * the same lock every notification loop takes.
     */
    public void addCallback(Callback callback) {
        synchronized (this) {
            if (!callbackList.contains(callback)) {
                callbackList.add(callback);
            }
        }
    }

    public void removeCallback(Callback callback) {
        synchronized (this) {
            callbackList.remove(callback);
        }
    }

    /**
     * Marks the caller's original entry as installed and sets both percents to -2, below any real
     * 0 to 100 value; it does nothing if no install was ever started.
     */
    public void updateDialInfoFromServerWhenSuccess() {
        if (null == dialInfoFromServer) {
            return;
        }

        dialInfoFromServer.curtAction = 3;
        dialInfoFromServer.dialState = 1;
        dialInfoFromServer.downloadProgressPercent = -2;
        dialInfoFromServer.updateProgressPercent = -2;
    }

    private void startDownloadDialFromServer() {
        // Only one download exists at a time; a second call while one exists returns without
        // reporting anything.
        if (null != downloadTask) {
            return;
        }

        LogUtils.debugWithTag(TAG, "startDownloadDialFromServer: ");

        // Zeroing the transfer percent here means the transfer stage later publishes only values
        // above 0.
        installingDial.updateProgressPercent = 0;
        // The deprecated single callback is called inside try/catch, so a null or throwing
        // listener does not stop the registered callbacks from being notified.
        try {
            callback.onUpdateListAdapter(installingDial);
        } catch (Exception ignore) {}

        synchronized (this) {
            for (Callback c : callbackList) {
                c.onUpdateListAdapter(installingDial);
            }
        }

        downloadTask = new DownloadTask();
        downloadTask.setLocalAbsPath(localDialPath(installingDial.name));
        downloadTask.setUrl("https://api.watch.example/api/v1/dial/download?id=" + installingDial.id);
        downloadTask.setToken(PreferenceStore.getInstance("sport_watch").getString("token"));
        downloadTask.setCallback(new DownloadTask.Callback() {
            private final String TAG = "DownloadTask.Callback";

            private boolean success;

            @Override
            public void onDownloadCallback(long total, long progress) {
                // A report with progress at or past total counts as complete and shows 100;
                // otherwise the percent is truncated, so 1500 of 4000 bytes gives 37. With a total
                // of 0, the progress check already succeeds, so no division by zero occurs.
                success = progress >= total;
                int currentPercent = success ?
                        100 : (int) ((progress*100.) / total);
                // Only strictly higher percents are published, so repeated or shrinking progress
                // reports cause no adapter updates.
                if (currentPercent > installingDial.downloadProgressPercent) {
                    installingDial.downloadProgressPercent = currentPercent;
                    installingDial.curtAction = 1;

                    try {
                        callback.onUpdateListAdapter(installingDial);
                    } catch (Exception ignore) { }

                    synchronized (InstallDialTask.this) {
                        for (Callback c : callbackList) {
                            c.onUpdateListAdapter(installingDial);
                        }
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                try {
                    callback.onDownloadException(installingDial, e);
                } catch (Exception ignore) { }

                synchronized (InstallDialTask.this) {
                    for (Callback c : callbackList) {
                        c.onDownloadException(installingDial, e);
                    }
                }
            }

            @Override
            public void onFinally(DownloadTask task) {
                task.free();
                // success holds the value left by the last progress report, so a download that
                // never reported reaching its total is treated as failed.
                if (success) {
                    /*
                     * 同步表盘的ID
                     */
                    App.instance.bleService.sendFrame(DateUtil.buildDialIdFrame(installingDial.dialID), 10000, 5, 0);

                    try {
                        // The dial ID frame is queued before the file transfer begins, and this
                        // one-second sleep separates the two steps.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startUpdateDial(task.getLocalAbsPath());
                } else {
                    // A failed download deletes its partial file, reports onDownloadResult(false)
                    // and tears the flow down, so the transfer stage never starts.
                    File df = new File(downloadTask.getLocalAbsPath());
                    if (df.exists()) {
                        df.delete();
                    }

                    try {
                        callback.onDownloadResult(installingDial, success);
                    } catch (Exception ignore) { }

                    synchronized (InstallDialTask.this) {
                        for (Callback c : callbackList) {
                            c.onDownloadResult(installingDial, success);
                        }
                    }

                    stopInstallDialFlow();
                    synchronized (InstallDialTask.this) {
                        downloadTask = null;
                    }
                }
            }
        });

        downloadTask.startDownload();
    }

    /**
     * Only the last path component of the name is used: "faces/blue.bin" becomes blue.bin in the
     * cache directory, and a null name becomes a file named null.
     */
    private static String localDialPath(String name) {
        File cacheDir = App.instance.getCacheDir();
        return new File(cacheDir, new File(String.valueOf(name)).getName()).getAbsolutePath();
    }

    private void startUpdateDial(String dialFileLocalAbsPath) {
        if (null != updateDialData) {
            return;
        }

        LogUtils.debugWithTag(TAG, "startUpdateDial() called with: dialFileLocalAbsPath = [" + dialFileLocalAbsPath + "]");

        updateDialData = new FileSendThread();
        FileSendThread fs = updateDialData;
        fs.context = context;
        fs.fromAssets = false;
        fs.filePath = dialFileLocalAbsPath;
        // The transfer is tagged with the same dialID that was sent to the watch in the ID frame
        // just before.
        fs.fileId = installingDial.dialID;
        // Both counters start from zero, so each install sends the file from its first chunk.
        fs.frameIndex = 0;
        fs.bytesSent = 0;
        fs.frameTemplate = ConfigFrames.dialChunkFrame.copy();
        fs.ackTemplate = TimerFrames.dialChunkAckFrame.copy();
        fs.callback = new FileSendThread.ProgressListener() {
            private final String TAG = "UpdateDialData.Callback";
            private boolean success = false;

            @Override
            public void onSuccess() {
                lastNumber -= 1;
                success = true;
            }

            @Override
            public void onCurrentProgress(long total, long progress) {
                // Same rule as the download: progress at or past total gives 100, otherwise the
                // value is truncated; curtAction 2 marks the transfer stage, where the download
                // used 1.
                success = progress >= total;
                int currentPercent = success ?
                        100 : (int) ((progress*100.) / total);
                if (currentPercent > installingDial.updateProgressPercent) {
                    installingDial.updateProgressPercent = currentPercent;
                    installingDial.curtAction = 2;

                    try {
                        callback.onUpdateListAdapter(installingDial);
                    } catch (Exception ignore) {}

                    synchronized (InstallDialTask.this) {
                        for (Callback c : callbackList) {
                            c.onUpdateListAdapter(installingDial);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, long frameIndex, long totalFrames) {
                // Failures and exceptions only clear success; the install result is reported from
                // onFinally.
                success = false;
            }

            @Override
            public void onException(Exception e) {
                if (LogUtils.DEBUG) Log.e(TAG, "onException: ");
                if (null != e) {
                    e.printStackTrace();
                }
                success = false;

                try {
                    callback.onInstallException(installingDial, e);
                } catch (Exception ignore) {}

                synchronized (InstallDialTask.this) {
                    for (Callback c : callbackList) {
                        c.onInstallException(installingDial, e);
                    }
                }
            }

            @Override
            public void onFinally() {
                // The downloaded file is deleted whatever the outcome, so a retry downloads it
                // again.
                File df = new File(updateDialData.filePath);
                if (df.exists()) {
                    df.delete();
                }

                // On success the entry becomes installed and current at 100 percent; on failure
                // dialState and curtAction return to 0 and the percent stays where it stopped.
                installingDial.dialState = success ? 1 : 0;
                installingDial.isCurtDial = success;
                // the install is over: rows and the detail page leave the installing state whenever the watch's 0x26 came
                installingDial.curtAction = success ? 3 : 0;
                if (success) {
                    installingDial.updateProgressPercent = 100;
                }

                try {
                    callback.onInstallResult(installingDial, success);
                } catch (Exception ignore) { }

                synchronized (InstallDialTask.this) {
                    for (Callback c : callbackList) {
                        c.onInstallResult(installingDial, success);
                    }
                }

                // Teardown stops the parser, then both stage references are cleared under the lock
                // so that isInstalling turns false.
                stopInstallDialFlow();
                synchronized (InstallDialTask.this) {
                    downloadTask = null;
                    updateDialData = null;
                }
            }
        };

        updateDialData.start();
    }

    public void stopInstallDialFlow() {
        // The flag is cleared before the parser stops, so notifications arriving in between are
        // dropped rather than written to a stopped parser.
        dataFrameParserWorking = false;
        dataFrameParser.stopWork();

        // Each stage is stopped and released only if present, so calling this with nothing running
        // just stops the parser.
        if (null != downloadTask) {
            downloadTask.stopDownload();
            downloadTask.free();
            downloadTask = null;
        }

        if (null != updateDialData) {
            // The sender is interrupted and its listener detached before the reference is dropped.
            updateDialData.interrupt();
            updateDialData.callback = null;
            updateDialData = null;
        }
    }

    /**
     * The parser is started and its gate opened before the download begins, so acks during the
     * later transfer are parsed. A call while an install is running still replaces installingDial,
     * but the download guard keeps the existing task.
     */
    public void onStartInstallDialFlow(MarketFragment.DialInfoFromServer dialInfoFromServer) {
        LogUtils.debugWithTag(TAG, "onStartInstallDialFlow() called with: dialInfoFromServer = [" + dialInfoFromServer + "]");
        this.dialInfoFromServer = dialInfoFromServer;
        installingDial = this.dialInfoFromServer.copy();

        dataFrameParser.startWork();
        dataFrameParserWorking = true;

        startDownloadDialFromServer();
    }

    /**
     * Every method receives installingDial; onUpdateListAdapter fires at start and on each higher
     * percent, with curtAction telling which stage is running.
     */
    public interface Callback {

        void onUpdateListAdapter(MarketFragment.DialInfoFromServer dialInfoFromServer);

        void onInstallResult(MarketFragment.DialInfoFromServer dialInfoFromServer, boolean success);

        void onInstallException(MarketFragment.DialInfoFromServer dialInfoFromServer, Exception ex);

        void onDownloadResult(MarketFragment.DialInfoFromServer dialInfoFromServer, boolean success);

        void onDownloadException(MarketFragment.DialInfoFromServer dialInfoFromServer, Exception ex);
    }
}
