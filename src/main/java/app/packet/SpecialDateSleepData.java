/*
 * Parses one day's sleep record. An 8-byte header holds the date, the deep and light sleep totals
 * and a count byte, followed by 3-byte samples of a type byte and a two-byte time. Samples are
 * decoded inline, and a malformed tail is dropped without a log entry. The nested
 * SleepAllDataCount types only hold and print summary data; nothing in this file fills them.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.LinkedList;
import java.util.List;

/** 某一天的睡眠数据 */
public class SpecialDateSleepData {
    public static String getTag() {
        return "h";
    }

    public int year, month, day;
    /** 深睡总时间 */
    public int deepSleepTotalTime;
    /** 浅睡总时间 */
    public int lightSleepTotalTime;
    public int number;
    public List<SleepSample> dataList = new LinkedList<>();

    public static SpecialDateSleepData parse(char[] chars) {
        // Null or fewer than 8 chars gives null. Exactly 8 chars return the header with an empty
        // list.
        if (chars == null || chars.length < 8) {
            Log.e(getTag(), "build: 数据有误");
            return null;
        }

        final byte[] data = DataHelper.converter.charsToBytes(chars);
        final SpecialDateSleepData instance = new SpecialDateSleepData();

        // 年月日
        instance.year = 2000 + (data[0] & 0xff);
        instance.month = data[1] & 0xff;
        instance.day = data[2] & 0xff;

        // The deep and light totals are two-byte readChar values at offsets 3-4 and 5-6. number is
        // the single byte at offset 7 and is not compared with the sample count.
        instance.deepSleepTotalTime = DataHelper.converter.readChar(data, 3);
        instance.lightSleepTotalTime = DataHelper.converter.readChar(data, 5);
        instance.number = data[7] & 0xff;

        if (chars.length <= 8) {
            return instance;
        }

        int dataSize = chars.length - 8;
        // A tail not divisible by 3 returns the header alone. This also keeps each three-byte step
        // inside the array.
        if (dataSize % 3 != 0) {
            return instance;
        }

        // The bound uses chars.length, so it relies on charsToBytes giving one byte per char. For
        // example, 14 chars give samples at offsets 8 and 11.
        for (int i = 8; i < chars.length; i+=3) {
            SleepSample item = new SleepSample();
            // type is stored without masking, so a byte above 0x7F becomes negative.
            item.type = data[i];
            item.time = DataHelper.converter.readChar(data, i+1);
            instance.dataList.add(item);
        }

        return instance;
    }

    @Override
    public String toString() {
        StringBuilder dataListString = new StringBuilder("[\n");
        for (SleepSample item : dataList) {
            dataListString.append(item.toString()).append("\n");
        }
        dataListString.append("]");

        return "SpecialDateSleepData{" +
                "\nyear=" + year +
                "\n, month=" + month +
                "\n, day=" + day +
                "\n, deepSleepTotalTime=" + deepSleepTotalTime +
                "\n, lightSleepTotalTime=" + lightSleepTotalTime +
                "\n, number=" + number +
                "\n, dataList=\n" + dataListString +
                "\n}";
    }

    /** 睡眠数据样本 */
    public static class SleepSample {

        /** 睡眠类型 */
        public int type, time;

        @Override
        public String toString() {
            return "Data{" +
                    "type=" + type +
                    ", time=" + time +
                    '}';
        }
    }

    /** 获取到睡眠所拥有的所有数据个数（日期信息） */
    public static class SleepAllDataCount {
        /**
         * TAG resolves to "h.SleepAllDataCount".
         */
        public static final String TAG = getTag() + "." + SleepAllDataCount.class.getSimpleName();
        public int hasDataDays;
        public List<SleepDataItem> dataItemList = new LinkedList<>();

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("[");
            for (SleepDataItem item : dataItemList) {
                builder.append(item.toString()).append("\n");
            }
            builder.append("]");
            return "AllDataCount{" +
                    "hasDataDays=" + hasDataDays +
                    ", dataItemList=" + builder.toString() +
                    '}';
        }

        public static class SleepDataItem {
            public int index;
            public int year, month, day, hour, minute, second;

            @Override
            public String toString() {
                return "DataItem{" +
                        "index=" + index +
                        ", year=" + year +
                        ", month=" + month +
                        ", day=" + day +
                        ", hour=" + hour +
                        ", minute=" + minute +
                        ", second=" + second +
                        '}';
            }
        }
    }

}
