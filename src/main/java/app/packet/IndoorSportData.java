/*
 * Parses a fixed 23-byte indoor workout snapshot. parse checks the length, converts the chars to
 * bytes and reads each field at a fixed offset.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

/** 室内运动数据 */
public class IndoorSportData {

    /** 运动状态 */
    public int sportStatus;
    /** 运动模式 */
    public int sportMode;
    /** 当前总运动时间 */
    public long time;
    /** 当前总运动距离 */
    public long distance;
    /** 当前总运动卡路里 */
    public long calorie;
    /** 当前总运动步频 */
    public long count;
    /** 当前心率 */
    public int curtHr;
    /** 当前速度 */
    public int curtSpeed;
    /** 当前绝对海拔 */
    public int absElevation;

    public static IndoorSportData parse(char[] chars) {
        // Null or any length other than 23 gives null. The offsets below need all 23 bytes, since
        // their last read ends at byte 22.
        if (chars == null || chars.length != 23) {
            Log.e("e", "build: 数据有误");
            return null;
        }

        final IndoorSportData instance = new IndoorSportData();
        // Layout: byte 0 status, 1 mode, 2-5 time, 6-9 distance, 10-13 calories, 14-17 count, 18
        // heart rate, 19-20 speed, 21-22 elevation. That totals 1+1+16+1+2+2 = 23 bytes. Single
        // bytes are masked with 0xff, so they read 0 to 255.
        final byte[] data = DataHelper.converter.charsToBytes(chars);

        // 运动状态
        instance.sportStatus = data[0] & 0xff;
        // 运动模式
        instance.sportMode = data[1] & 0xff;
        // 当前总运动时间
        instance.time = DataHelper.converter.readUnsignedInt(data, 2);
        // 当前总运动距离
        instance.distance = DataHelper.converter.readUnsignedInt(data, 6);
        // 当前总运动热量
        instance.calorie = DataHelper.converter.readUnsignedInt(data, 10);
        // 当前总运动步频
        instance.count = DataHelper.converter.readUnsignedInt(data, 14);
        // 当前心率
        instance.curtHr = data[18] & 0xff;
        // 当前速度
        instance.curtSpeed = DataHelper.converter.readUnsignedShort(data, 19);
        // 当前绝对海拔
        instance.absElevation = DataHelper.converter.readUnsignedShort(data, 21);

        return instance;
    }

    @Override
    public String toString() {
        return "IndoorSportData{" +
                "sportStatus=" + sportStatus +
                ", sportMode=" + sportMode +
                ", time=" + time +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", count=" + count +
                ", curtHr=" + curtHr +
                ", curtSpeed=" + curtSpeed +
                ", absElevation=" + absElevation +
                '}';
    }
}
