/*
 * Parses one frame of a day's heart-rate history. An 8-byte header holds the date, the day's total
 * sample count, this frame's sample count and the frame number, followed by 4-byte samples. parse
 * reads the header and hands the whole byte array to buildList, which decodes samples from offset
 * 8. The nested HrAllDataCount types only hold and print per-day summary data; nothing in this
 * file fills them.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.LinkedList;
import java.util.List;

/** 某一天的心率数据 */
public class SpecialDateHrData {
    /**
     * Log tag shared by parse and buildList, and used as the prefix of HrAllDataCount.TAG.
     */
    public static String getTag() {
        return "g";
    }

    public int year, month, day;
    /** 当天总共有 n 个心率数据项 */
    public int curtDayTotalHrCount;
    /** 当前帧的心率数据总项数 */
    public int curtFrameTotalHrCount;
    /** 当前帧的帧号 */
    public int curtFrameIndex;
    public List<HrSample> dataList = new LinkedList<>();

    public static SpecialDateHrData parse(char[] chars) {
        // Fewer than 8 chars cannot hold the header, so the result is null. Exactly 8 chars give a
        // header with no samples.
        if (chars == null || chars.length < 8) {
            Log.e(getTag(), "build: 数据有误");
            return null;
        }

        final byte[] data = DataHelper.converter.charsToBytes(chars);
        final SpecialDateHrData instance = new SpecialDateHrData();

        // 年月日和当天的心率项个数
        instance.year = 2000 + (data[0] & 0xff);
        instance.month = data[1] & 0xff;
        instance.day = data[2] & 0xff;
        // The two-byte fields at offsets 3-4 and 6-7 are read with readChar. Byte 5 between them
        // is this frame's sample count.
        instance.curtDayTotalHrCount = DataHelper.converter.readChar(data, 3);

        // 当前帧的心率数据项个数
        instance.curtFrameTotalHrCount = data[5] & 0xff;
        // 当前帧号
        instance.curtFrameIndex = DataHelper.converter.readChar(data, 6);

        if (chars.length <= 8) {
            return instance;
        }
        // The number of decoded samples is not compared with curtFrameTotalHrCount. The list holds
        // whatever the trailing bytes contain.
        instance.dataList.addAll(buildList(data));

        return instance;
    }

    /** 心率数据列表 */
    private static List<HrSample> buildList(byte[] data) {
        final List<HrSample> result = new LinkedList<>();

        int dataSize = data.length - 8;
        // A tail that is not a multiple of 4 is logged and yields an empty list, while parse still
        // returns the header. This check also keeps the loop, which reads four bytes per pass,
        // from running past the end.
        if (dataSize % 4 != 0) {
            Log.e(getTag(), "buildList: 数据有误");
        } else {
            // i advances inside the body, once per field. For example, 16 bytes give samples at
            // offsets 8 and 12.
            for (int i = 8; i < data.length; ) {
                final HrSample item = new HrSample();
                item.hour = data[i++] & 0xff;
                item.minute = data[i++] & 0xff;
                item.second = data[i++] & 0xff;
                item.hr = data[i++] & 0xff;
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder dataListString = new StringBuilder("[\n");
        for (HrSample item : dataList) {
            dataListString.append(item.toString()).append("\n");
        }
        dataListString.append("]");

        return "SpecialDateHrData{" +
                "\nyear=" + year +
                "\n, month=" + month +
                "\n, day=" + day +
                "\n, curtDayTotalHrCount=" + curtDayTotalHrCount +
                "\n, curtFrameTotalHrCount=" + curtFrameTotalHrCount +
                "\n, curtFrameIndex=" + curtFrameIndex +
                "\n, dataList=\n" + dataListString +
                "\n}";
    }

    /** 心率样本格式 */
    public static class HrSample {

        public int hour, minute, second, hr;

        @Override
        public String toString() {
            return "Data{" +
                    "hour=" + hour +
                    ", minute=" + minute +
                    ", second=" + second +
                    ", hr=" + hr +
                    '}';
        }
    }

    /** 获取到的心率所拥有的所有数据个数（日期信息） */
    public static class HrAllDataCount {
        /**
         * TAG resolves to "g.HrAllDataCount", built from getTag and the simple class name.
         */
        public static final String TAG = getTag() + "." + HrAllDataCount.class.getSimpleName();
        public int hasDataDays;
        public List<HrDataItem> dataItemList = new LinkedList<>();

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("[");
            for (HrDataItem item : dataItemList) {
                builder.append(item.toString()).append("\n");
            }
            builder.append("]");
            return "AllDataCount{" +
                    "hasDataDays=" + hasDataDays +
                    ", dataItemList=" + builder.toString() +
                    '}';
        }

        public static class HrDataItem {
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
