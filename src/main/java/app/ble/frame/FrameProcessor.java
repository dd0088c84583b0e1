/*
 * Reassembles protocol frames from a raw byte stream. Bytes passed to write() go into a 4 KB
 * java.io pipe. startWork() creates the pipe and runs one FrameReader on an executor thread, which
 * collects bytes from the 0x89 0x56 header and reads the total length from the next two bytes,
 * little-endian. Once that many bytes are buffered, it checks the 0xB5 0x3A tail, converts them
 * with DataHelper.toDataFrame and hands the frame to listener on the reader thread. startWork()
 * must run before write(), which otherwise drops data; stopWork() stops the reader and closes both
 * pipe ends.
 */
package app.ble.frame;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameProcessor {
    /**
     * Static, so it switches the per-chunk and per-frame debug logs for every processor at once.
     */
    public static boolean debugEnabled = true;
    public final String tag = FrameProcessor.class.getSimpleName();
    public PipedOutputStream pipeOut;
    public PipedInputStream pipeIn;
    public FrameReader reader;
    public ExecutorService executor;
    /**
     * Only included in log messages.
     */
    public String statusInfo = null;
    /**
     * Called on the reader thread, not on the thread that calls write(). While it is null, frames
     * are parsed but not delivered.
     */
    public FrameListener listener;

    /**
     * Synchronized with startWork, so neither runs halfway through the other. running is cleared
     * before the pipes close, so when the reader's pending read ends or fails, the catch in run()
     * sees false and skips the error log. shutdown() does not interrupt the task; closing the pipe
     * is what ends it.
     */
    public synchronized void stopWork() {
        Log.d(tag, "stopWork: " + statusInfo);
        if (executor != null) {
            if (reader != null) {
                reader.running = false;
                reader = null;
            }
            try {
                pipeOut.close();
            } catch (IOException e) {
                Log.e(tag, "stopWork: " + statusInfo, e);
            }
            try {
                pipeIn.close();
            } catch (IOException e) {
                Log.e(tag, "stopWork: " + statusInfo, e);
            }
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Not synchronized. Null or empty data, or a processor not yet started, is ignored without
     * notice. A PipedOutputStream write blocks while the 4 KB buffer is full, until the reader
     * drains it.
     */
    public void write(byte[] data) {
        try {
            // 写入管道
            if (data != null && data.length > 0 && pipeOut != null) {
                pipeOut.write(data);
                pipeOut.flush();
            }
        } catch (Exception e) {
            Log.e(tag, "append: " + statusInfo, e);
        }
    }

    public synchronized void startWork() {
        Log.d(tag, "startWork: " + statusInfo);
        // A second call while running does nothing, because executor is already set.
        if (executor == null) {
            try {
                // 管道输入流
                pipeIn = new PipedInputStream(1024 * 4);
                // 管道输出流
                pipeOut = new PipedOutputStream(pipeIn);
                executor = Executors.newCachedThreadPool();
                // The reader is kept so that stopWork can clear its running flag.
                executor.submit(this.reader = new FrameReader());
            } catch (Exception e) {
                Log.e(tag, "startWork: ", e);
                stopWork();
            }
        }
    }

    /**
     * 帧数据读取
     */
    public class FrameReader implements Runnable {
        public final String tag = FrameReader.class.getSimpleName();

        public boolean running = true;

        public boolean headerSeen;     // 是否已读到帧头第一个字节
        public boolean typeSeen;       // 是否已读到帧头第二个字节
        public boolean lengthKnown;    // 是否已知数据帧全长
        /**
         * Total frame length in bytes, header and tail included, as read from bytes 2 and 3; it is
         * 0 until known.
         */
        public int frameLength;        // 数据帧全长

        /**
         * Persists across reads, so a frame split over several write() calls is still assembled.
         */
        public final List<Byte> buffer = new LinkedList<>();

        @Override
        public void run() {
            Log.d(tag, "run: begin");
            try {
                byte curByte;
                int len;
                byte[] buf = new byte[1024 * 4];
                reset();

                while (running) {/* 循环读取数据，放入缓冲队列 */
                    len = pipeIn.read(buf);
                    if (debugEnabled)
                        Log.d(tag, "run: " + Arrays.toString(Arrays.copyOfRange(buf, 0, len)));

                    // Byte-by-byte state machine. A repeated header byte, as in 89 89 56, resets
                    // on the second 0x89, and the 0x56 then meets the idle state and is discarded
                    // too; nothing is kept until the next 0x89 arrives while idle.
                    for (int i = 0; i < len; i++) {
                        // While idle, only 0x89 starts a frame; every other byte falls to the
                        // final else and is discarded.
                        if (!headerSeen && buf[i] == (byte) 0x89) {
                            reset();
                            buffer.add(buf[i]);
                            headerSeen = true;
                        } else if (headerSeen && !typeSeen && buf[i] == (byte) 0x56) { // 帧头第二个字节应紧随第一个字节，否则丢弃数据
                            if (buffer.size() == 1) {// 缓冲列表中应只有帧头第一个字节，否则丢弃数据
                                buffer.add(buf[i]);
                                typeSeen = true;
                            } else {
                                reset();
                            }
                        } else if (headerSeen && typeSeen) {
                            curByte = buf[i];
                            buffer.add(curByte);
                            if (!lengthKnown && buffer.size() == 4) { // 缓冲列表中有4字节说明帧头、帧长都读完了，可以根据帧长度进行解析
                                lengthKnown = true;
                                // 计算帧长
                                frameLength = DataHelper.converter.readUnsignedShort(new byte[]{buffer.get(2), buffer.get(3)}, 0);
                                if (frameLength <= buffer.size()) {
                                    reset();
                                }
                            } else if (buffer.size() == frameLength) {// 缓冲区中数据达到数据帧长度，说明缓冲区中已经有一帧完整的数据了
                                parseFrame();
                            }
                        } else {
                            reset();
                        }
                    }
                } // end while
            } catch (Exception e) {
                // Any exception ends the loop and the reader with it; it is logged only while
                // running is still true, so shutdowns through stopWork stay quiet.
                if (running) {
                    Log.e(tag, "run: ", e);
                }
            } finally {
                Log.i(tag, "run: finally: end");
            }
        }

        /**
         * Returns to idle: drops the buffered bytes and clears the flags and the length.
         */
        public final void reset() {
            typeSeen = false;
            headerSeen = false;
            lengthKnown = false;
            buffer.clear();
            frameLength = 0;
        }

        /**
         * 从缓冲队列读取一帧，并进行解析
         */
        public final void parseFrame() {
            // 验证帧尾
            byte b1 = buffer.get(frameLength - 2);
            byte b2 = buffer.get(frameLength - 1);
            // On a bad tail the whole frame is dropped, along with any header that sits among its
            // bytes, because scanning resumes only at the next byte read.
            if (b1 != (byte) 0xB5 || b2 != (byte) 0x3A) {
                Log.w(tag, "parseDataFrame: 帧头正确，帧长度正确，帧尾错误: " + toString());
                reset();
                return;
            }

            // 转换成字节数组（一帧）
            byte[] dataFrame = new byte[frameLength];
            for (int i = 0; i < frameLength; i++) {
                dataFrame[i] = buffer.get(i);
            }
            // 进行对象转换
            reset();
            DataFrame newFrame = DataHelper.toDataFrame(dataFrame);
            if (debugEnabled)
                Log.d(tag, "parseDataFrame: newFrame=" + newFrame);
            // 数据帧解析完毕，给监听者发通知
            try {
                // A null from toDataFrame drops the frame without notice. Listener exceptions are
                // only logged, so the read loop keeps going.
                if (listener != null && newFrame != null) {
                    listener.onFrame(newFrame);
                }
            } catch (Exception e) {
                Log.e(tag, "parseDataFrame: ", e);
            }
        }
    }

    /**
     * Receives each frame that passes the header, length and tail checks and converts to a
     * non-null DataFrame.
     */
    public interface FrameListener {
        void onFrame(DataFrame frame);
    }
}
