/*
 * Parses a 12-byte live activity total into step, calorie and distance, each read with
 * readUnsignedInt at offsets 0, 4 and 8.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

/** 实时运动数据 */
public class RtSportData {

    /** 总步数 */
    public long step;
    /** 总卡路里 */
    public long calorie;
    /** 总距离 */
    public long distance;

    /** 解析实时运动数据 */
    public static RtSportData parse(char[] chars) {
        // Only the length is checked here. A null array throws NullPointerException rather than
        // returning null, while a wrong length logs and returns null.
        if (chars.length != 12) {
            Log.e("f", "build: 数据有误");
            return null;
        }

        final byte[] bytes = DataHelper.converter.charsToBytes(chars);

        RtSportData result = new RtSportData();
        result.step = DataHelper.converter.readUnsignedInt(bytes, 0);
        result.calorie = DataHelper.converter.readUnsignedInt(bytes, 4);
        result.distance = DataHelper.converter.readUnsignedInt(bytes, 8);

        return result;
    }

    @Override
    public String toString() {
        return "RtSportData{" +
                "step=" + step +
                ", calorie=" + calorie +
                ", distance=" + distance +
                '}';
    }
}
