/*
 * Turns a payload of exactly 288 chars into 288 ints from 0 to 255. Null or any other length
 * returns null.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

/** 无符号整数数组解析 */
public class DataBlockParser {

    /** 转为8位无符号数数组 */
    public static int[] toUnsignedInts(char[] chars) {
        if (chars == null || chars.length != 288) {
            Log.e("c", "build: 数据有误");
            return null;
        }

        int[] result = new int[288];

        // 8位无符号数组
        byte[] bytes = DataHelper.converter.charsToBytes(chars);
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xff drops sign extension, so byte -1 becomes 255.
            result[i] = bytes[i] & 0xff;
        }

        return result;
    }

}
