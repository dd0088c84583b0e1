/*
 * Encodes a DataFrame, splits it into chunks of mtu - 3 bytes and writes them through BleManager,
 * optionally repeating and polling a SendCallback between attempts. enqueue() adds the sender to a
 * queue drained by one lazily created static SendWorker on a single-thread executor, so frames
 * from all FrameSenders go out one at a time in enqueue order. Callers wait on the finished flag,
 * which run() sets last.
 */
package app.ble.transfer;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import app.ble.BleManager;
import app.ble.base.FrameBase;
import app.ble.frame.DataFrame;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameSender implements Runnable {
    public final String tag = FrameSender.class.getSimpleName();

    public static SendWorker worker;

    public int retryCount = 1;
    public long timeoutMs = 0;
    public SendCallback callback = null;
    public DataFrame frame = null;
    public FrameBase packet = null;

    public boolean running = true;
    public boolean finished = false;

    public void readData() {
        BleManager manager = BleManager.getInstance();
        try {
            // The read is requested only when the PROPERTY_READ bit is set; any exception is
            // logged and not rethrown.
            if ((manager.notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                manager.bluetoothGatt.readCharacteristic(manager.notifyCharacteristic);
            } else {
                Log.w(manager.tag, "readData: failed");
            }
        } catch (Exception e) {
            Log.e(manager.tag, "readData: ", e);
        }
    }

    public interface SendCallback {
        void onFrameSent();

        boolean shouldStop();

        void onException(Exception e);

        void onFinally();
    }

    public void enqueue() {
        synchronized (this) {
            try {
                // Reset before queueing so a caller polling finished waits for this run, not an
                // earlier one.
                finished = false;
                SendWorker sendWorker = getWorker();
                synchronized (sendWorker) {
                    sendWorker.queue.add(this);
                    sendWorker.notifyAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized SendWorker getWorker() {
        // Both locks are the FrameSender class monitor, so only one worker and one executor are
        // ever created.
        synchronized (FrameSender.class) {
            if (worker == null) {
                worker = new SendWorker();
            }
            return worker;
        }
    }

    public static class SendWorker implements Callable {
        public final String tag = SendWorker.class.getSimpleName();

        public ExecutorService executor;

        public List<FrameSender> queue = new LinkedList<>();

        public SendWorker() {
            executor = Executors.newSingleThreadExecutor();
            // Submitting itself to its own single-thread executor starts the call() loop as soon
            // as the worker is built.
            executor.submit(this);
        }

        @Override
        public Object call() throws InterruptedException {
            while (null != executor) {
                FrameSender sender;
                synchronized (this) {
                    if (queue.isEmpty()) {
                        // enqueue adds under this same monitor and calls notifyAll, which wakes
                        // this wait.
                        this.wait();
                    }

                    sender = queue.remove(0);
                    if (BleManager.verbose)
                        Log.d(tag, "call: " + sender);
                }
                if (null == sender) continue;

                // Runs outside the worker lock, so other threads can enqueue while a frame is
                // being written.
                sender.run();
            }
            return 0;
        }
    }

    @Override
    public void run() {
        try {
            byte[] data = DataHelper.encodeFrame(frame);

            // The ATT header takes 3 bytes of each write, so with the default MTU of 23 each chunk
            // carries 20 bytes.
            byte[][] sends = DataHelper.split(data, BleManager.getInstance().mtu - 3);

            if (BleManager.verbose) {
                Log.v(tag, "run: sendFrame=" + frame);
            }

            // Each attempt writes every chunk again; clearing running stops further attempts.
            for (int i = 0; i < retryCount && running; ++i) {
                for (byte[] send : sends) {
                    if (BleManager.verbose) {
                        Log.v(tag, "run: send: len=" + send.length);
                        Log.v(tag, "run: send: HEX" + DataHelper.toHexString(send));
                    }
                    BleManager.getInstance().writeData(send);
                }
                // counter advances by 5 per 5 ms sleep, so timeoutMs 10000 gives about 2000 polls;
                // timeoutMs 0 skips waiting, and with the defaults onFrameSent runs right after
                // one write.
                for (int counter = 0; counter < timeoutMs && running; counter += 5) {
                    Thread.sleep(5);
                    synchronized (this) {
                        if (null != callback && callback.shouldStop()) {
                            // stopped by the callback: skip onFrameSent, only run the cleanup
                            return;
                        }
                    }
                }
            }
            if (null != callback) callback.onFrameSent();
        } catch (Exception e) {
            synchronized (this) {
                // Exceptions are reported only while running is true, so clearing running silences
                // errors from a cancelled send.
                if (running) {
                    Log.e(tag, "run: ", e);
                    if (null != callback) callback.onException(e);
                }
            }
        } finally {
            if (null != callback) {
                // Clearing the field before onFinally means a later run of the same sender has no
                // callback.
                SendCallback cb = callback;
                callback = null;
                cb.onFinally();
            }
            if (BleManager.verbose) {
                Log.i(tag, "run: finally");
            }

            synchronized (this) {
                // Set after the callbacks finish, so a caller that sees finished can rely on
                // onFinally having run.
                finished = true;
            }
        }
    }
}
