/*
 * Streams a file from app assets or the filesystem to the BLE peer in frames of up to 480 data
 * bytes, each prefixed with 4 bytes of fileId and 4 bytes of frameIndex. After each frame it waits
 * until checkAck, called from another thread, flags a matching acknowledgement before moving on.
 * Fields are set before start(), and nonzero frameIndex and bytesSent resume a partial transfer.
 * Progress, failure and completion go to the ProgressListener, with onFinally always called last.
 */
package app.ble.transfer;

import android.content.Context;
import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import app.ble.frame.DataFrame;

import java.io.FileInputStream;
import java.io.InputStream;

public class FileSendThread extends Thread {
    public final String tag = FileSendThread.class.getSimpleName();

    public boolean fromAssets = true;
    public String filePath;
    public long fileId, frameIndex = 0, bytesSent = 0;
    public int maxRetries = 5;
    public long timeoutMs = 5 * 1000;
    public Context context;

    /**
     * Volatile because checkAck writes it from another thread while run() polls it every
     * millisecond.
     */
    public volatile boolean ackReceived = false;
    public boolean reportErrors = false;

    public ProgressListener callback;

    public DataFrame ackTemplate = null;

    public DataFrame frameTemplate = null;

    public interface ProgressListener {
        void onSuccess();

        void onFailed(int reason, long index, long bytesSent);

        void onCurrentProgress(long fileSize, long currentBytesSent);

        void onException(Exception e);

        void onFinally();
    }

    /**
     * Accepts only a reply matching ackTemplate with a 5-byte payload. The payload is a 4-byte file
     * id equal to fileId plus a status byte of 1.
     */
    public boolean checkAck(DataFrame ackFrame) {
        synchronized (this) {
            if (!DataHelper.matches(ackTemplate, ackFrame)) {
                return false;
            }

            byte[] payload = DataHelper.converter.charsToBytes(ackFrame.payload);

            if (null == payload || payload.length != 5) {
                return false;
            }

            long fileIdRecv = DataHelper.converter.readUnsignedInt(payload, 0);
            // Assigns rather than only setting true, so a well-formed ack for another file id, or
            // with a status other than 1, clears a flag set by an earlier ack.
            ackReceived = fileIdRecv == fileId && payload[4] == 1;

            return this.ackReceived;
        }
    }

    @Override
    public void run() {
        InputStream fis = null;
        try {
            if (fromAssets) {
                fis = context.getAssets().open(filePath);
            } else {
                fis = new FileInputStream(filePath);
            }

            // Read before the skip, so on resume fileSize is still the size reported at open and
            // progress stays comparable with bytesSent.
            long fileSize = fis.available();
            if (bytesSent > 0) {
                long skipped = fis.skip(bytesSent);
                if (skipped != bytesSent) {
                    if (null != callback) {
                        callback.onFailed(1, frameIndex, bytesSent);
                    }
                    // Returning here still runs the finally block, so the stream is closed and
                    // onFinally is called.
                    return;
                }
            }

            FrameSender sender = new FrameSender();
            sender.frame = frameTemplate;
            // Requests a GATT read of the notify characteristic once before the first frame;
            // FrameSender.readData only logs if the characteristic is not readable.
            sender.readData();
            byte[] buf = new byte[480];
            for (int len; (len = fis.read(buf)) > 0; ) {
                final byte[] fileIdBuf = DataHelper.converter.longToBytes(fileId);
                final byte[] fileIndexBuf = DataHelper.converter.longToBytes(frameIndex);
                // Example: a 1000-byte file is sent as 488-, 488- and 48-byte frames with
                // frameIndex 0, 1 and 2, ending with bytesSent 1000.
                byte[] send = new byte[len + 8];
                System.arraycopy(fileIdBuf, 0, send, 0, 4);
                System.arraycopy(fileIndexBuf, 0, send, 4, 4);
                System.arraycopy(buf, 0, send, 8, len);

                char[] payload = DataHelper.converter.bytesToChars(send, 0, send.length);

                sender.frame.frameNum = frameIndex;
                sender.frame.payload = payload;

                // Cleared before each frame so an ack left over from the previous frame can't
                // release this one.
                ackReceived = false;
                retry:
                for (int i = 0; i < maxRetries; ++i) {
                    sender.enqueue();
                    int counter = 0;
                    while (counter < timeoutMs) {
                        Thread.sleep(1);
                        // sender keeps FrameSender's defaults (retryCount 1, timeoutMs 0, no
                        // callback), so it writes once and sets finished. With timeoutMs 5000 each
                        // attempt waits at least 5 s, up to 25 s per frame with 5 retries.
                        if (sender.finished && ackReceived) {
                            break retry;
                        }
                        ++counter;
                    }
                }
                if (!ackReceived) {
                    throw new Exception(" 发送第 " + frameIndex + " 帧失败");
                }

                ++frameIndex;

                bytesSent += len;
                if (null != callback) {
                    callback.onCurrentProgress(fileSize, bytesSent);
                }
            }
            Log.d(tag, "run: onSuccess");
            if (null != callback) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            synchronized (this) {
                if (reportErrors && null != callback) {
                    // Reason 2 when the exception hit while ackReceived was true, otherwise -1;
                    // nothing is reported unless reportErrors is set.
                    callback.onFailed(ackReceived ? 2 : -1, frameIndex, bytesSent);
                    callback.onException(e);
                }
            }
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception exception) {
                }
            }

            Log.i(tag, "run: end");

            if (null != callback) {
                // The field is cleared before onFinally runs, so onFinally is called at most once
                // even if the callback is reused.
                ProgressListener cb = callback;
                callback = null;
                cb.onFinally();
            }
        }
    }
}
