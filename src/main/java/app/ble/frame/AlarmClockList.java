/*
 * Keeps an ordered list of alarm entries and packs them into one char buffer. putAlarm adds an
 * entry, or replaces the first entry with the same number in place, and returns the list for
 * chaining. encode then writes six chars per alarm in list order: number, hour, minute, a weekday
 * mask, type and toggle. An empty list encodes to a zero-length array.
 */
package app.ble.frame;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.LinkedList;
import java.util.List;

public class AlarmClockList {
    public List<AlarmClock> alarms = new LinkedList<>();

    /**
     * Entries match by number only. The new alarm is inserted at the old index, which pushes the
     * old one to i+1, and remove(old) then takes out that object; AlarmClock does not override
     * equals, so removal goes by identity. Replacing number 2 in [1, 2, 3] gives [1, new 2, 3].
     */
    public AlarmClockList putAlarm(AlarmClock alarm) {
        for (int i = 0; i < alarms.size(); i++) {
            AlarmClock old = alarms.get(i);
            if (old.number == alarm.number) {
                // 替换元素
                alarms.add(i, alarm);
                alarms.remove(old);
                return this;
            }
        }
        // 直接添加
        alarms.add(alarm);
        return this;
    }

    public char[] encode() {
        int len = alarms.size();
        char[][] bagContent = new char[len][];
        int h = 0;
        // Only a day value of exactly 0x01 keeps its bit. Any other value clears it. With only
        // monday and wednesday at 0x01 the mask is 0x05.
        for (AlarmClock alarm : alarms) {
            // 星期一至星期日依次对应第0~6位，有效时置1，最高位为0
            char week = (char) (0x7F
                    & (alarm.monday == 0x01 ? 0x7F : 0x7E)
                    & (alarm.tuesday == 0x01 ? 0x7F : 0x7D)
                    & (alarm.wednesday == 0x01 ? 0x7F : 0x7B)
                    & (alarm.thursday == 0x01 ? 0x7F : 0x77)
                    & (alarm.friday == 0x01 ? 0x7F : 0x6F)
                    & (alarm.saturday == 0x01 ? 0x7F : 0x5F)
                    & (alarm.sunday == 0x01 ? 0x7F : 0x3F));

            // 填充1组数据到字节缓冲区
            bagContent[h++] = new char[]{alarm.number, alarm.hour, alarm.minute, week, alarm.type, alarm.toggle};
        }
        // 计算有效数据长度
        int size = 0;
        for (char[] item : bagContent) {
            size += item.length;
        }
        char[] buffer = new char[size];
        int i = 0;
        // 将数据添加到缓冲区
        for (char[] item : bagContent) {
            System.arraycopy(item, 0, buffer, i, item.length);
            i += item.length;
        }
        return buffer;
    }

    /**
     * Each field is a single char; encode copies them unchanged, except the seven day flags, which
     * collapse into one mask char.
     */
    public static class AlarmClock {
        /** 闹钟编号 */
        public char number;
        /** 闹钟时 */
        public char hour;
        /** 闹钟分 */
        public char minute;
        /** 星期一-星期日闹钟有效性，0x01：有效 */
        public char monday, tuesday, wednesday, thursday, friday, saturday, sunday;
        /** 闹钟类型 */
        public char type;
        /** 闹钟开关状态 */
        public char toggle;

        @Override
        public String toString() {
            return "AlarmClock{" +
                    "number=" + DataHelper.charToHex(number) +
                    ", hour=" + DataHelper.charToHex(hour) +
                    ", minute=" + DataHelper.charToHex(minute) +
                    ", type=" + DataHelper.charToHex(type) +
                    ", toggle=" + DataHelper.charToHex(toggle) +
                    ", monday=" + DataHelper.charToHex(monday) +
                    ", tuesday=" + DataHelper.charToHex(tuesday) +
                    ", wednesday=" + DataHelper.charToHex(wednesday) +
                    ", thursday=" + DataHelper.charToHex(thursday) +
                    ", friday=" + DataHelper.charToHex(friday) +
                    ", saturday=" + DataHelper.charToHex(saturday) +
                    ", sunday=" + DataHelper.charToHex(sunday) +
                    '}';
        }
    }
}
