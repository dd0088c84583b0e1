/*
 * Splits a payload into 6-byte watch face records. Byte 0 holds the on-watch ID, bytes 1 to 4 the
 * face ID read with readUnsignedInt, and byte 5 the version.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.ArrayList;
import java.util.List;

/** 表盘信息 */
public class DialInfo {

    /** 表盘在手表中的ID */
    public int idInWatch;
    /** 表盘唯一ID */
    public long dialId;
    /** 当前表盘的版本号 */
    public int dialVersion;
    /** 是否为默认表盘 */
    public boolean isDefault;

    /** 构建表盘信息数组 */
    public static List<DialInfo> parseList(char[] chars) {
        // Null, empty, or input whose length is not a multiple of 6 gives null. For example, 12
        // chars give two records, at offsets 0 and 6.
        if (chars == null || chars.length == 0 || chars.length % 6 != 0) {
            Log.e("d", "build: 数据有误");
            return null;
        }

        byte[] bytes = DataHelper.converter.charsToBytes(chars);
        final List<DialInfo> result = new ArrayList<>(chars.length / 6);
        DialInfo info;
        for (int i = 0; i < bytes.length; i+=6) {
            info = new DialInfo();
            info.idInWatch = bytes[i] & 0xff;
            info.dialId = DataHelper.converter.readUnsignedInt(bytes, i + 1);
            info.dialVersion = bytes[i+5] & 0xff;
            // Default is decided only by bytes 2 to 4 of the record being zero; byte 1 is not
            // checked.
            info.isDefault = bytes[i+2] == 0
                    && bytes[i+3] == 0
                    && bytes[i+4] == 0
            ;
            result.add(info);
        }

        return result;
    }

    @Override
    public String toString() {
        return "DialInfo{" +
                "idInWatch=" + idInWatch +
                ", dialID=" + dialId +
                ", dialVersion=" + dialVersion +
                ", isDefault=" + isDefault +
                '}';
    }

}
