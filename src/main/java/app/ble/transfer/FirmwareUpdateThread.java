/*
 * Reads the 13-byte header at the start of a firmware image and checks its first byte against
 * updateType. It then sends the header as the payload of a copy of the preset firmware header
 * frame through a FrameSender, blocking this thread until that sender finishes. Bytes 5–8 and 9–12
 * are decoded as unsigned ints and logged as a number and a CRC32. The callback is cast to
 * BleService.FirmwareUpdateListener wherever it is used. Failure codes are 1 (short or unreadable
 * header, or an exception), 2 (type mismatch) and -1 (retries used up before success).
 */
package app.ble.transfer;

import android.content.Context;
import android.util.Log;

import com.rendavio.carwatch.ble.BleService;
import com.yunfeng.android.ble.data.DataHelper;

import app.ble.frame.DataFrame;
import app.ble.frame.PresetFrames;
import app.ble.frame.StatusFrames;
import app.ui.misc.LogUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

public class FirmwareUpdateThread extends Thread {
    public final String tag = FirmwareUpdateThread.class.getSimpleName();

    public boolean fromAssets = true;
    public String filePath;
    public int retryCount = 5;
    public long timeoutMs = 10 * 1000;
    public Context context;

    /**
     * Volatile because shouldStop reads it on the FrameSender worker thread.
     */
    public volatile boolean success = false;
    public boolean running = false;
    public int updateType;

    public UpdateCallback callback;

    public DataFrame headerAck = StatusFrames.firmwareHeaderAckFrame.copy();

    public interface UpdateCallback {

    }

    @Override
    public void run() {
        Log.i(tag, "run: begin: ");
        Log.i(tag, "run: updateType=" + updateType + ": ");

        running = true;

        InputStream fis = null;
        try {
            if (fromAssets) {
                fis = context.getAssets().open(filePath);
            } else {
                fis = new FileInputStream(filePath);
            }

            byte[] data = new byte[13];
            // read may return fewer than 13 bytes, or -1 at end of file; any count other than 13
            // leaves the block and reports onFailed(1).
            int count = fis.read(data, 0, 13);

            // A do-while(false) block, so a break skips the header handling and falls through to
            // the onFailed(1) report below.
            do {
                if (count != 13) {
                    break;
                }

                // The cast sign-extends, so a file byte 0x81 compares as -127, and only updateType
                // values from -128 to 127 can match.
                if ((int) data[0] != updateType) {
                    if (callback != null) {
                        ((BleService.FirmwareUpdateListener) callback).onFailed(2);
                    }
                    return;
                }

                // copyOfRange excludes its end index, so this takes bytes 5, 6, 7 and 8.
                byte[] numberBuf = Arrays.copyOfRange(data, 5, 9);
                long number = DataHelper.converter.readUnsignedInt(numberBuf, 0);
                Log.d(tag, "run: numberBuf=" + Arrays.toString(numberBuf));
                Log.d(tag, "run: number=" + number);


                byte[] crc32Buf = Arrays.copyOfRange(data, 9, 13);
                long crc32 = DataHelper.converter.readUnsignedInt(crc32Buf, 0);
                Log.d(tag, "run: crc32Buf=" + Arrays.toString(crc32Buf));
                Log.d(tag, "run: crc32=0x" + DataHelper.longToHex(crc32));

                char[] update_caption_get = DataHelper.converter.bytesToChars(data, 0, 13);

                DataFrame send = PresetFrames.firmwareHeaderFrame.copy();
                send.frameNum = 1;
                send.payload = update_caption_get;

                /* PACKET NOT TAKE EFFECT */
                FrameSender sender = new FrameSender();
                sender.packet = null;
                // With retryCount 5 and timeoutMs 10000, the header is written up to 5 times, each
                // followed by up to 10 s of polling shouldStop every 5 ms.
                sender.retryCount = retryCount;
                sender.timeoutMs = timeoutMs;
                sender.frame = send;
                sender.callback = new FrameSender.SendCallback() {

                    @Override
                    public boolean shouldStop() {
                        // Runs on the worker thread. Returning true makes FrameSender return
                        // without calling onFrameSent, after posting messages 8001 to the service
                        // handler and 8006 to the UI handler.
                        if (success) {
                            Log.i(tag, "onCheckBleReceivedData: 发送 更新请求 成功");
                            if (callback != null) {
                                BleService.FirmwareUpdateListener listener = (BleService.FirmwareUpdateListener) callback;
                                LogUtils.debug("onSuccess:" + listener.service.updateInfo);
                                listener.service.serviceHandler.sendEmptyMessage(8001);
                                BleService.uiHandler.sendEmptyMessage(8006);
                            }
                        }
                        return success;
                    }

                    @Override
                    public void onFinally() {
                        Log.i(tag, "onFinally: ");
                    }

                    @Override
                    public void onException(Exception e) {
                        // send errors are not forwarded to the update callback
                    }

                    @Override
                    public void onFrameSent() {
                        // FrameSender calls this only after every attempt finished without
                        // shouldStop returning true, so here it reports failure -1.
                        if (callback != null) {
                            BleService.FirmwareUpdateListener listener = (BleService.FirmwareUpdateListener) callback;
                            listener.onFailed(-1);
                        }
                    }
                };
                sender.enqueue();
                // finished is set at the very end of FrameSender.run, after onFinally, so this
                // loop waits for the whole send to complete.
                while (!sender.finished) {
                    Thread.sleep(5);
                }
                // Skips the onFailed(1) below; the finally block still closes the stream.
                return;
            }
            while (false);

            if (callback != null) {
                BleService.FirmwareUpdateListener listener = (BleService.FirmwareUpdateListener) callback;
                listener.onFailed(1);
            }
        } catch (Exception exception) {
            // failures are reported through the update callback as a header read failure
            Log.e(tag, "run: ", exception);
            if (callback != null) {
                ((BleService.FirmwareUpdateListener) callback).onFailed(1);
            }
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception exception) {
                }
            }

            Log.i(tag, "run: end: ");

            // UpdateCallback declares no methods, so cleanup only drops the reference and logs,
            // with no finishing call on the listener.
            if (null != callback) {
                callback = null;
                LogUtils.debug("onFinally: ");
            }
        }
    }
}
