/*
 * Decodes a two-char frame into two unsigned values, status and percent, returning null for any
 * other length.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

public class StatusPacket {
    public Data data = new Data();

    public static StatusPacket parse(char[] chars) {
        // Callers must check for null, since any length other than 2 gives no packet.
        if (chars.length != 2) {
            Log.e("t", "build: 数据有误");
            return null;
        }

        byte[] bytes = DataHelper.converter.charsToBytes(chars);
        StatusPacket statusPacket = new StatusPacket();
        // both bytes are read as unsigned values
        statusPacket.data.status = bytes[0] & 0xff;
        // For example a byte of -100 (0x9C) becomes 156, not a negative number.
        statusPacket.data.percent = bytes[1] & 0xff;

        return statusPacket;
    }

    public static class Data {
        public int status;
        public int percent;

        @Override
        public String toString() {
            return "Data{" +
                    "status=" + status +
                    ", percent=" + percent +
                    '}';
        }
    }
}
