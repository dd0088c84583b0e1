/*
 * Decodes the watch's settings payload from raw bytes into one object that holds one nested value
 * class per settings section. Each nested class has a static parseBytes that accepts only a slice
 * of its exact wire length and returns null otherwise. It reads single bytes as unsigned values
 * and wider fields through DataHelper.converter. buildFromBytes walks a full payload in which all
 * sections appear in a fixed order, with an alarm list of variable length.
 * buildDynamicParamsResult first decodes a four-byte QueryConditions bit mask and then reads only
 * the flagged sections, in that same order. QueryConditions.toChars builds the same mask layout
 * for a request, so the flag bits in the two methods must stay aligned.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.Arrays;

/**
 * 手表参数
 * 包含手表的系统设置，用户信息，日期时间，
 * 闹钟列表，运动距离单位，运动目标，泳动目标，防丢报警设置，
 * 久坐提醒设置，饮水提醒设置，睡眠时间设置，手势亮屏设置，实时心率监测设置，消息提醒模式，消息免打扰模式，TBox配置参数。
 */
public class WatchAllConfigData {
    // Data包结构 系统设置
    public SystemConfigData systemConfigData = null;
    /**
     * Three one-byte fields in wire order: language, region and screen-off timeout. Each is stored
     * as an unsigned value from 0 to 255.
     */
    public static class SystemConfigData {
        public int language; //语言
        public int region; //区域
        public int screenKeepOnTime; //亮屏自动灭屏时间

        /**
         * Returns null unless the slice is exactly 3 bytes long, so a wrong-length slice gives a
         * null section rather than an exception. The caller then stores that null in the outer
         * field.
         */
        public static SystemConfigData parseBytes(byte[] value) {
            SystemConfigData systemConfigData = null;
            // A null argument also takes the null path, because the length check is only evaluated
            // after the null check succeeds.
            if((value != null) && (3 == value.length)) {
                // Logs the raw slice as hex before decoding and the decoded object afterwards,
                // both under an empty tag.
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                systemConfigData = new SystemConfigData();
                int index = 0;

                // Masking with 0xff turns the signed Java byte into its unsigned value, so a raw
                // -1 becomes 255. Every single-byte field in this file uses the same pattern.
                systemConfigData.language = value[index] & 0xff;
                index += 1;

                systemConfigData.region = value[index] & 0xff;
                index += 1;

                systemConfigData.screenKeepOnTime = value[index] & 0xff;
                Log.d("", "parseBytes: " + systemConfigData);
            }
            return systemConfigData;
        }

        /**
         * Multi-line text used by the parse log lines and by the outer toString.
         */
        @Override
        public String toString() {
            return "SystemConfigData{" +
                    "\nlanguage=" + language +
                    "" + region +
                    "\n, screenKeepOnTime=" + screenKeepOnTime +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 用户参数设置
    public UserInfoConfigData userInfoConfigData = null;
    /**
     * Four one-byte unsigned fields in wire order: sex, age, height and weight. Each is limited to
     * 0 to 255, in whatever units the watch sends.
     */
    public static class UserInfoConfigData {
        public int sex;
        public int age;
        public int height;
        public int weight;

        /**
         * Accepts only a 4-byte slice. Null or any other length returns null, which leaves the
         * outer field null.
         */
        public static UserInfoConfigData parseBytes(byte[] value) {
            UserInfoConfigData userInfoConfigData = null;
            if((value != null) && (4 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                userInfoConfigData = new UserInfoConfigData();
                int index = 0;

                // Bytes 0 to 3 map one to one onto sex, age, height and weight, with index
                // advancing by 1 each time.
                userInfoConfigData.sex = value[index] & 0xff;
                index += 1;

                userInfoConfigData.age = value[index] & 0xff;
                index += 1;

                userInfoConfigData.height = value[index] & 0xff;
                index += 1;

                userInfoConfigData.weight = value[index] & 0xff;
                Log.d("", "parseBytes: " + userInfoConfigData);
            }
            return userInfoConfigData;
        }

        @Override
        public String toString() {
            return "UserInfoConfigData{" +
                    "\nsex=" + sex +
                    "\n, age=" + age +
                    "\n, height=" + height +
                    "\n, weight=" + weight +
                    '\n' +
                    '}';
        }
    }
    // Data包结构 日期时间参数
    public DateTimeConfigData dateTimeConfigData = null;
    /**
     * Six one-byte unsigned fields in the order year, month, day, hour, minute, second. The year
     * is a single byte, so it holds 0 to 255 exactly as sent, with no base added here.
     */
    public static class DateTimeConfigData {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;

        /**
         * Accepts only a 6-byte slice and returns null otherwise.
         */
        public static DateTimeConfigData parseBytes(byte[] value) {
            DateTimeConfigData dateTimeConfigData = null;
            if((value != null) && (6 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                dateTimeConfigData = new DateTimeConfigData();
                int index = 0;

                // Each of the six bytes is read in turn at indices 0 to 5.
                dateTimeConfigData.year = value[index] & 0xff;
                index += 1;

                dateTimeConfigData.month = value[index] & 0xff;
                index += 1;

                dateTimeConfigData.day = value[index] & 0xff;
                index += 1;

                dateTimeConfigData.hour = value[index] & 0xff;
                index += 1;

                dateTimeConfigData.minute = value[index] & 0xff;
                index += 1;

                dateTimeConfigData.second = value[index] & 0xff;
                Log.d("", "parseBytes: " + dateTimeConfigData);
            }
            return dateTimeConfigData;
        }

        @Override
        public String toString() {
            return "DateTimeConfigData{" +
                    '\n' +
                    ", year=" + year +
                    '\n' +
                    ", month=" + month +
                    '\n' +
                    ", day=" + day +
                    '\n' +
                    ", hour=" + hour +
                    '\n' +
                    ", minute=" + minute +
                    '\n' +
                    ", second=" + second +
                    '\n' +
                    '}';
        }
    }
    // Data包结构 闹钟个数设置
    public int alarmClockNumber = 0;
    // 闹钟数据包结构
    public AlarmClockConfigData[] alarmClockConfigDataArray = null;
    /**
     * One alarm entry of 6 bytes: number, hour, minute, a weekday bit mask, type and on/off state.
     * The seven booleans are unpacked from the mask byte.
     */
    public static class AlarmClockConfigData {
        public int alarmNo;
        public int hour;
        public int minute;
        public int type;
        public int toggle; // 开关闹钟
        // 第4字节的 bit0 ~ bit6
        public boolean monday;
        public boolean tuesday;
        public boolean wednesday;
        public boolean thursday;
        public boolean friday;
        public boolean saturday;
        public boolean sunday;

        /**
         * Returns null unless the slice is exactly 6 bytes. The weekday mask is the fourth byte
         * (index 3) and type comes after it, so the field declaration order differs from the wire
         * order.
         */
        public static AlarmClockConfigData parseBytes(byte[] value) {
            AlarmClockConfigData alarmClockConfigData = null;
            if((value != null) && (6 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                alarmClockConfigData = new AlarmClockConfigData();
                int index = 0;

                // Bytes 0 to 2 are the alarm number, hour and minute, each unsigned.
                alarmClockConfigData.alarmNo = value[index] & 0xff;
                index += 1;

                alarmClockConfigData.hour = value[index] & 0xff;
                index += 1;

                alarmClockConfigData.minute = value[index] & 0xff;
                index += 1;

                // The weekday mask byte is at index 3. Bit 0 is Monday through bit 6 Sunday, and
                // bit 7 is not read.
                int day = value[index] & 0xff;
                index += 1;
                {
                    // Each day tests one bit after an unsigned shift. For example, mask 0x41
                    // (binary 0100 0001) sets monday and sunday and leaves the other five false.
                    alarmClockConfigData.monday = ((day >>> 0) & 0x01) == 1;
                    alarmClockConfigData.tuesday = ((day >>> 1) & 0x01) == 1;
                    alarmClockConfigData.wednesday = ((day >>> 2) & 0x01) == 1;
                    alarmClockConfigData.thursday = ((day >>> 3) & 0x01) == 1;
                    alarmClockConfigData.friday = ((day >>> 4) & 0x01) == 1;
                    alarmClockConfigData.saturday = ((day >>> 5) & 0x01) == 1;
                    alarmClockConfigData.sunday = ((day >>> 6) & 0x01) == 1;
                }

                // Type follows the weekday byte at index 4. The on/off byte at index 5 is the last
                // one read, and it is kept as a raw number rather than mapped to a boolean.
                alarmClockConfigData.type = value[index] & 0xff;
                index += 1;

                alarmClockConfigData.toggle = value[index] & 0xff;
                Log.d("", "parseBytes: " + alarmClockConfigData);
            }
            return alarmClockConfigData;
        }

        /**
         * Prints the seven weekday flags, joined with no separators, directly after toggle.
         */
        @Override
        public String toString() {
            return "AlarmClockConfigData{" +
                    '\n' +
                    "No=" + alarmNo +
                    "\n, hour=" + hour +
                    "\n, minute=" + minute +
                    "\n, type=" + type +
                    "\n, toggle=" + toggle +
                    monday + "" + tuesday + "" + wednesday + "" + thursday + "" + friday + "" + saturday + "" + sunday +
                    '\n' +
                    '}';
        }
    }
    // Data包结构 运动距离单位
    public SportDistanceUnit sportDistanceUnitConfigData = null;
    /**
     * Single-byte distance unit section, stored as the raw unsigned value.
     */
    public static class SportDistanceUnit {
        public int unit; //运动距离单位

        /**
         * Accepts only a 1-byte slice.
         */
        public static SportDistanceUnit parseBytes(byte[] value) {
            SportDistanceUnit sportDistanceUnit = null;
            if((value != null) && (1 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                sportDistanceUnit = new SportDistanceUnit();
                int index = 0;

                sportDistanceUnit.unit = value[index] & 0xff;
                Log.d("", "parseBytes: " + sportDistanceUnit);
            }
            return sportDistanceUnit;
        }

        @Override
        public String toString() {
            return "SportDistanceUnit{" +
                    '\n' +
                    "unit=" + unit +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 运动目标设置
    public SportTargetConfigData sportTargetConfigData = null;
    /**
     * Sport target section of 17 bytes: one mode byte followed by four 4-byte values for time,
     * step, calorie and distance. The four values are held in long so that the unsigned 32-bit
     * range fits.
     */
    public static class SportTargetConfigData {
        public int mode; //运动模式
        public long time;
        public long step;
        public long calorie;
        public long distance;

        /**
         * Returns null unless the slice is exactly 17 bytes. The layout 1 + 4 × 4 = 17 matches the
         * read offsets 0, 1, 5, 9 and 13.
         */
        public static SportTargetConfigData parseBytes(byte[] value) {
            SportTargetConfigData sportTargetConfigData = null;
            if((value != null) && (17 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));

                sportTargetConfigData = new SportTargetConfigData();

                int index = 0;

                sportTargetConfigData.mode = value[index] & 0xff;
                index += 1;

                // readUnsignedInt reads four bytes at index, and index moves by 4 after each call.
                // The byte order is whatever DataHelper.converter applies.
                sportTargetConfigData.time = DataHelper.converter.readUnsignedInt(value, index);
                index += 4;

                sportTargetConfigData.step = DataHelper.converter.readUnsignedInt(value, index);
                index += 4;

                sportTargetConfigData.calorie = DataHelper.converter.readUnsignedInt(value, index);
                index += 4;

                // The distance value at offset 13 ends exactly at byte 16, the last byte of the
                // slice.
                sportTargetConfigData.distance = DataHelper.converter.readUnsignedInt(value, index);

                Log.d("", "parseBytes: " + sportTargetConfigData);
            }
            return sportTargetConfigData;
        }

        @Override
        public String toString() {
            return "SportTargetConfigData{" +
                    '\n' +
                    "mode=" + mode +
                    "\n, time=" + time +
                    "\n, step=" + step +
                    "\n, calorie=" + calorie +
                    "\n, distance=" + distance +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 泳动目标
    public SwimmingTargetConfigData swimmingTargetConfigData = null;
    /**
     * Swimming target section of 16 bytes: four 4-byte unsigned values for time, length, calorie
     * and count, stored as long.
     */
    public static class SwimmingTargetConfigData {
        public long time;
        public long len;
        public long calorie;
        public long count;

        /**
         * Returns null unless the slice is exactly 16 bytes. The values start at offsets 0, 4, 8
         * and 12.
         */
        public static SwimmingTargetConfigData parseBytes(byte[] value) {
            SwimmingTargetConfigData swimmingTargetConfigData = null;
            if((value != null) && (16 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));

                swimmingTargetConfigData = new SwimmingTargetConfigData();

                int index = 0;

                swimmingTargetConfigData.time = DataHelper.converter.readUnsignedInt(value, index);
                index += 4;

                swimmingTargetConfigData.len = DataHelper.converter.readUnsignedInt(value, index);
                index += 4;

                swimmingTargetConfigData.calorie = DataHelper.converter.readUnsignedInt(value, index);
                index += 4;

                swimmingTargetConfigData.count = DataHelper.converter.readUnsignedInt(value, index);

                Log.d("", "parseBytes: " + swimmingTargetConfigData);
            }
            return swimmingTargetConfigData;
        }

        @Override
        public String toString() {
            return "SwimmingTargetConfigData{" +
                    '\n' +
                    "time=" + time +
                    "\n, len=" + len +
                    "\n, calorie=" + calorie +
                    "\n, count=" + count +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 防丢报警模式
    public AntiLossDetectionConfigData antiLossDetectionConfigData = null;
    /**
     * Two-byte anti-loss section: a raw condition byte and an enable flag.
     */
    public static class AntiLossDetectionConfigData {
        public int condition; //防丢报警模式参数
        public boolean enable;

        /**
         * Accepts only a 2-byte slice and returns null otherwise.
         */
        public static AntiLossDetectionConfigData parseBytes(byte[] value) {
            AntiLossDetectionConfigData antiLossDetectionConfigData = null;
            if((value != null) && (2 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));

                antiLossDetectionConfigData = new AntiLossDetectionConfigData();

                int index = 0;

                // The condition byte at index 0 is kept as its unsigned number.
                antiLossDetectionConfigData.condition = value[index] & 0xff;
                index += 1;

                int enable = value[index] & 0xff;

                // Only the exact value 0x02 counts as enabled, so 0x00, 0x01 or any other byte
                // gives false. The other on/off bytes in this file follow the same rule.
                antiLossDetectionConfigData.enable = enable == 0x02;

                Log.d("", "parseBytes: " + antiLossDetectionConfigData);
            }
            return antiLossDetectionConfigData;
        }

        @Override
        public String toString() {
            return "AntiLossDetectionConfigData{" +
                    '\n' +
                    "condition=" + condition +
                    "\n, enable=" + enable +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 久坐提醒设置
    public LongSittingReminderConfigData longSittingReminderConfigData = null;
    /**
     * Eight-byte long-sitting reminder: enable byte, start hour, end hour and weekday mask, then
     * two 2-byte values for sitting time and step threshold.
     */
    public static class LongSittingReminderConfigData {
        public boolean enable;
        public int startHour;
        public int endHour;
        // 第4字节的 bit0 ~ bit6
        public boolean monday;
        public boolean tuesday;
        public boolean wednesday;
        public boolean thursday;
        public boolean friday;
        public boolean saturday;
        public boolean sunday;
        public int sittingTime;
        public int stepThreshold;

        /**
         * Returns null unless the slice is exactly 8 bytes. The layout 1+1+1+1+2+2 sums to 8, with
         * the 2-byte fields at offsets 4 and 6.
         */
        public static LongSittingReminderConfigData parseBytes(byte[] value) {
            LongSittingReminderConfigData longSittingReminderConfigData = null;
            if((value != null) && (8 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                longSittingReminderConfigData = new LongSittingReminderConfigData();
                int index = 0;

                int enable = value[index] & 0xff;
                index += 1;

                // enable is true only for 0x02, so a byte of 0x01 reads as disabled.
                longSittingReminderConfigData.enable = enable == 0x02;
                longSittingReminderConfigData.startHour = value[index] & 0xff;
                index += 1;
                longSittingReminderConfigData.endHour = value[index] & 0xff;
                index += 1;
                // The weekday mask at index 3 is held in a local and decoded into the booleans
                // after the two 2-byte reads. Because of the local, the decode order does not
                // affect the result.
                int weekday = value[index] & 0xff;
                index += 1;
                // readChar reads a 2-byte value at index, and the index then advances by 2. The
                // char result widens into the int field, so the value is never negative and lies
                // within 0 to 65535.
                longSittingReminderConfigData.sittingTime = DataHelper.converter.readChar(value, index);
                index += 2;
                longSittingReminderConfigData.stepThreshold = DataHelper.converter.readChar(value, index);
                {
                    // Same bit layout as the alarm mask: bit 0 is Monday through bit 6 Sunday, and
                    // bit 7 is ignored.
                    longSittingReminderConfigData.monday = ((weekday >>> 0) & 0x01) == 1;
                    longSittingReminderConfigData.tuesday = ((weekday >>> 1) & 0x01) == 1;
                    longSittingReminderConfigData.wednesday = ((weekday >>> 2) & 0x01) == 1;
                    longSittingReminderConfigData.thursday = ((weekday >>> 3) & 0x01) == 1;
                    longSittingReminderConfigData.friday = ((weekday >>> 4) & 0x01) == 1;
                    longSittingReminderConfigData.saturday = ((weekday >>> 5) & 0x01) == 1;
                    longSittingReminderConfigData.sunday = ((weekday >>> 6) & 0x01) == 1;
                }
                Log.d("", "parseBytes: " + longSittingReminderConfigData);
            }
            return longSittingReminderConfigData;
        }

        /**
         * The weekday flags are printed unseparated, right after endHour.
         */
        @Override
        public String toString() {
            return "LongSittingReminderConfigData{" +
                    '\n' +
                    "enable=" + enable +
                    "\n, startHour=" + startHour +
                    "\n, endHour=" + endHour +
                    monday + "" + tuesday + "" + wednesday + "" + thursday + "" + friday + "" + saturday + "" + sunday +
                    "\n, sittingTime=" + sittingTime +
                    "\n, stepThreshold=" + stepThreshold +
                    '\n' +
                    '}';
        }
    }
    // Data包结构 喝水提醒设置
    public WaterDrinkReminderConfigData waterDrinkReminderConfigData = null;
    /**
     * Eight-byte water-drink reminder: enable byte, start hour and minute, end hour and minute,
     * weekday mask at index 5, and a 2-byte interval at index 6.
     */
    public static class WaterDrinkReminderConfigData {
        public boolean enable;
        public int startHour;
        public int endHour;
        public int startMinute;
        public int endMinute;
        // 第6字节的 bit0 ~ bit6
        public boolean monday;
        public boolean tuesday;
        public boolean wednesday;
        public boolean thursday;
        public boolean friday;
        public boolean saturday;
        public boolean sunday;
        public int interval;

        /**
         * Accepts only an 8-byte slice. The wire order is start hour, start minute, end hour, end
         * minute, which differs from the order in which the fields are declared.
         */
        public static WaterDrinkReminderConfigData parseBytes(byte[] value) {
            WaterDrinkReminderConfigData waterDrinkReminderConfigData = null;
            if((value != null) && (8 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                waterDrinkReminderConfigData = new WaterDrinkReminderConfigData();
                int index = 0;

                int enable = value[index] & 0xff;
                index += 1;

                // enable is true only when the first byte is exactly 0x02.
                waterDrinkReminderConfigData.enable = enable == 0x02;

                waterDrinkReminderConfigData.startHour = value[index] & 0xff;
                index += 1;

                waterDrinkReminderConfigData.startMinute = value[index] & 0xff;
                index += 1;

                waterDrinkReminderConfigData.endHour = value[index] & 0xff;
                index += 1;

                waterDrinkReminderConfigData.endMinute = value[index] & 0xff;
                index += 1;

                // The weekday mask sits at index 5, the sixth byte. Bit 0 is Monday through bit 6
                // Sunday.
                int weekday = value[index] & 0xff;
                index += 1;

                // The interval is the last field: two bytes at indices 6 and 7, read with readChar
                // into a non-negative int.
                waterDrinkReminderConfigData.interval = DataHelper.converter.readChar(value, index);
                {
                    waterDrinkReminderConfigData.monday = ((weekday >>> 0) & 0x01) == 1;
                    waterDrinkReminderConfigData.tuesday = ((weekday >>> 1) & 0x01) == 1;
                    waterDrinkReminderConfigData.wednesday = ((weekday >>> 2) & 0x01) == 1;
                    waterDrinkReminderConfigData.thursday = ((weekday >>> 3) & 0x01) == 1;
                    waterDrinkReminderConfigData.friday = ((weekday >>> 4) & 0x01) == 1;
                    waterDrinkReminderConfigData.saturday = ((weekday >>> 5) & 0x01) == 1;
                    waterDrinkReminderConfigData.sunday = ((weekday >>> 6) & 0x01) == 1;
                }
                Log.d("", "parseBytes: " + waterDrinkReminderConfigData);
            }
            return waterDrinkReminderConfigData;
        }

        @Override
        public String toString() {
            return "WaterDrinkReminderConfigData{" +
                    '\n' +
                    "enable=" + enable +
                    "\n, startHour=" + startHour +
                    "\n, startMinute=" + startMinute +
                    "\n, endHour=" + endHour +
                    "\n, endMinute=" + endMinute +
                    monday + "" + tuesday + "" + wednesday + "" + thursday + "" + friday + "" + saturday + "" + sunday +
                    "\n, interval=" + interval +
                    '\n' +
                    '}';
        }
    }


    // Data包结构 睡眠时间设置
    public SleepTimeConfigData sleepTimeConfigData = null;
    /**
     * Four one-byte fields: sleep start hour and minute, then end hour and minute.
     */
    public static class SleepTimeConfigData {
        public int startHour;
        public int startMinute;
        public int endHour;
        public int endMinute;

        /**
         * Accepts only a 4-byte slice and returns null otherwise.
         */
        public static SleepTimeConfigData parseBytes(byte[] value) {
            SleepTimeConfigData sleepTimeConfigData = null;
            if((value != null) && (4 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                sleepTimeConfigData = new SleepTimeConfigData();
                int index = 0;

                sleepTimeConfigData.startHour = value[index] & 0xff;
                index += 1;

                sleepTimeConfigData.startMinute = value[index] & 0xff;
                index += 1;

                sleepTimeConfigData.endHour = value[index] & 0xff;
                index += 1;

                sleepTimeConfigData.endMinute = value[index] & 0xff;
                Log.d("", "parseBytes: " + sleepTimeConfigData);
            }
            return sleepTimeConfigData;
        }

        @Override
        public String toString() {
            return "SleepTimeConfigData{" +
                    '\n' +
                    "startHour=" + startHour +
                    '\n' +
                    "startMinute=" + startMinute +
                    '\n' +
                    "endHour=" + endHour +
                    '\n' +
                    "endMinute=" + endMinute +
                    '\n' +
                    '}';
        }
    }


    // Data包结构 抬手翻腕是否亮屏
    public GestureIcSendConfigData gestureIcSendConfigData = null;
    /**
     * Three one-byte fields: hand, raise-hand screen state and flip-wrist screen state. Each is
     * kept as the raw unsigned value rather than a boolean.
     */
    public static class GestureIcSendConfigData {
        public int hand;
        public int raiseHandScreenState; //抬手亮屏
        public int flipWristScreenState; //翻腕亮屏

        /**
         * Accepts only a 3-byte slice. The values are stored as they are, with no 0x02 mapping.
         */
        public static GestureIcSendConfigData parseBytes(byte[] value) {
            GestureIcSendConfigData gestureIcSendConfigData = null;
            if((value != null) && (3 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                gestureIcSendConfigData = new GestureIcSendConfigData();
                int index = 0;

                gestureIcSendConfigData.hand = value[index] & 0xff;
                index += 1;

                gestureIcSendConfigData.raiseHandScreenState = value[index] & 0xff;
                index += 1;

                gestureIcSendConfigData.flipWristScreenState = value[index] & 0xff;
                Log.d("", "parseBytes: " + gestureIcSendConfigData);
            }
            return gestureIcSendConfigData;
        }

        @Override
        public String toString() {
            return "GestureIcSendConfigData{" +
                    '\n' +
                    "hand=" + hand +
                    "\n, raiseHandScreenState=" + raiseHandScreenState +
                    "\n, flipWristScreenState=" + flipWristScreenState +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 实时心率监测设置
    public RtHrDetectionConfigData rtHrDetectionConfigData = null;
    /**
     * Six-byte real-time heart-rate monitoring section: on/off byte, start hour and minute, end
     * hour and minute, and a one-byte interval.
     */
    public static class RtHrDetectionConfigData {
        public boolean toggle;
        public int startHour;
        public int startMinute;
        public int endHour;
        public int endMinute;
        public int interval;

        /**
         * Accepts only a 6-byte slice and returns null otherwise.
         */
        public static RtHrDetectionConfigData parseBytes(byte[] value) {
            RtHrDetectionConfigData rtHrDetectionConfigData = null;
            if((value != null) && (6 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                rtHrDetectionConfigData = new RtHrDetectionConfigData();
                int index = 0;

                int toggle = value[index] & 0xff;
                index += 1;

                // toggle is true only for 0x02.
                rtHrDetectionConfigData.toggle = toggle == 0x02;

                rtHrDetectionConfigData.startHour = value[index] & 0xff;
                index += 1;

                rtHrDetectionConfigData.startMinute = value[index] & 0xff;
                index += 1;

                rtHrDetectionConfigData.endHour = value[index] & 0xff;
                index += 1;

                rtHrDetectionConfigData.endMinute = value[index] & 0xff;
                index += 1;

                // The interval is a single unsigned byte, so it ranges from 0 to 255.
                rtHrDetectionConfigData.interval = value[index] & 0xff;
                Log.d("", "parseBytes: " + rtHrDetectionConfigData);
            }
            return rtHrDetectionConfigData;
        }

        @Override
        public String toString() {
            return "RtHrDetectionConfigData{" +
                    '\n' +
                    "toggle=" + toggle +
                    "\n, startHour=" + startHour +
                    "\n, startMinute=" + startMinute +
                    "\n, endHour=" + endHour +
                    "\n, endMinute=" + endMinute +
                    "\n, interval=" + interval +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 消息提醒模式
    public MsgReminderModeConfigData msgReminderModeConfigData = null;
    /**
     * Single-byte message reminder mode, stored raw.
     */
    public static class MsgReminderModeConfigData {
        public int mode;

        /**
         * Accepts only a 1-byte slice.
         */
        public static MsgReminderModeConfigData parseBytes(byte[] value) {
            MsgReminderModeConfigData msgReminderModeConfigData = null;
            if((value != null) && (1 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                msgReminderModeConfigData = new MsgReminderModeConfigData();
                int index = 0;

                msgReminderModeConfigData.mode = value[index] & 0xff;
                Log.d("", "parseBytes: " + msgReminderModeConfigData);
            }
            return msgReminderModeConfigData;
        }

        @Override
        public String toString() {
            return "MsgReminderModeConfigData{" +
                    '\n' +
                    "mode=" + mode +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 消息免打扰模式
    public MsgNotDisturbModeConfigData msgNotDisturbModeConfigData = null;
    /**
     * Five-byte do-not-disturb section: an on/off byte followed by start hour and minute and end
     * hour and minute.
     */
    public static class MsgNotDisturbModeConfigData {
        public boolean toggle;
        public int startHour;
        public int startMinute;
        public int endHour;
        public int endMinute;

        /**
         * Accepts only a 5-byte slice and returns null otherwise.
         */
        public static MsgNotDisturbModeConfigData parseBytes(byte[] value) {
            MsgNotDisturbModeConfigData msgNotDisturbModeConfigData = null;
            if((value != null) && (5 == value.length)) {
                Log.d("", "parseBytes: " + DataHelper.toHexString(value));
                msgNotDisturbModeConfigData = new MsgNotDisturbModeConfigData();
                int index = 0;

                int toggle = value[index] & 0xff;
                index += 1;

                // toggle is true only when the byte is exactly 0x02.
                msgNotDisturbModeConfigData.toggle = toggle == 0x02;

                msgNotDisturbModeConfigData.startHour = value[index] & 0xff;
                index += 1;

                msgNotDisturbModeConfigData.startMinute = value[index] & 0xff;
                index += 1;

                msgNotDisturbModeConfigData.endHour = value[index] & 0xff;
                index += 1;

                msgNotDisturbModeConfigData.endMinute = value[index] & 0xff;
                Log.d("", "parseBytes: " + msgNotDisturbModeConfigData);
            }
            return msgNotDisturbModeConfigData;
        }

        @Override
        public String toString() {
            return "MsgNotDisturbModeConfigData{" +
                    '\n' +
                    "toggle=" + toggle +
                    "\n, startHour=" + startHour +
                    "\n, startMinute=" + startMinute +
                    "\n, endHour=" + endHour +
                    "\n, endMinute=" + endMinute +
                    '\n' +
                    '}';
        }
    }

    // Data包结构 tBox配置
    public TBoxConfigData tBoxConfigData = null;
    /**
     * 24-byte section split into an 8-byte device ID and a 16-byte key. Both arrays are allocated
     * when the instance is constructed and filled by parseBytes.
     */
    public static class TBoxConfigData {
        //deviceID: 8 bytes
        public byte[] deviceIDBytes = new byte[8];

        //secretKey: 16 bytes
        public byte[] secretKey = new byte[16];

        /**
         * Requires exactly 24 bytes. Unlike the other parsers it does not log the raw hex, so the
         * key bytes do not reach the log.
         */
        public static TBoxConfigData parseBytes(byte[] value) {
            TBoxConfigData tBoxConfigData = null;
            if((value != null) && (24 == value.length)) {
                tBoxConfigData = new TBoxConfigData();

                // Bytes 0 to 7 become the device ID and bytes 8 to 23 the key, copied into the
                // arrays owned by the new instance rather than shared with the input.
                System.arraycopy(value, 0, tBoxConfigData.deviceIDBytes, 0, 8);
                System.arraycopy(value, 8, tBoxConfigData.secretKey, 0, 16);

                // The log line goes through toString, which masks the key.
                Log.d("", "parseBytes: " + tBoxConfigData);
            }
            return tBoxConfigData;
        }

        /**
         * Prints the device ID as hex and replaces the key with asterisks.
         */
        @Override
        public String toString() {
            // 密钥不输出到日志
            return "TBoxConfigData{" +
                    "deviceIDBytes=HEX" + DataHelper.toHexString(deviceIDBytes) +
                    ", secretKey=***" +
                    '}';
        }
    }

    /**
     * Parses a complete payload in which every section is present, in a fixed order, and returns
     * null for a null or empty array. The total length is 109 + 6 × N bytes, where N is the alarm
     * count, so N = 2 gives 121.
     */
    public static WatchAllConfigData buildFromBytes(byte[] bytes){
        if(bytes != null && bytes.length > 0){
            WatchAllConfigData watchAllConfigData = new WatchAllConfigData();
            // Sections sit back to back: system at 0–2, user at 3–6, date/time at 7–12, the alarm
            // count at 13, and the first alarm from 14.
            int systemConfigDataLength = 3;
            // Arrays.copyOfRange pads with zero bytes when the end passes the array length, so a
            // short payload still yields a slice of the right length, filled with zeros. It throws
            // only when the start itself passes the length.
            watchAllConfigData.systemConfigData = SystemConfigData.parseBytes(Arrays.copyOfRange(bytes, 0, systemConfigDataLength));
            int userInfoConfigDataLength = 4;
            watchAllConfigData.userInfoConfigData = UserInfoConfigData.parseBytes(Arrays.copyOfRange(bytes, systemConfigDataLength, systemConfigDataLength + userInfoConfigDataLength));
            int dateTimeConfigDataLength = 6;
            watchAllConfigData.dateTimeConfigData = DateTimeConfigData.parseBytes(Arrays.copyOfRange(bytes, systemConfigDataLength + userInfoConfigDataLength, systemConfigDataLength + userInfoConfigDataLength + dateTimeConfigDataLength));
            // From this point offset tracks the read position explicitly, because the alarm list
            // makes the later positions variable.
            int offset = systemConfigDataLength + userInfoConfigDataLength + dateTimeConfigDataLength;
            // The alarm count is one unsigned byte, allowing up to 255 entries. If the payload
            // ends before index 13, this direct read throws instead of padding.
            watchAllConfigData.alarmClockNumber = bytes[offset] & 0xff;
            offset += 1;
            Log.d("", "build: alarmClockNumber=" + watchAllConfigData.alarmClockNumber);
            // The array is sized from the count, so a count of 0 gives an empty array and the loop
            // is skipped.
            watchAllConfigData.alarmClockConfigDataArray = new AlarmClockConfigData[watchAllConfigData.alarmClockNumber];
            // Each alarm consumes 6 bytes, so offset after the loop is 14 + 6 × N. For example, N
            // = 2 gives 26.
            for(int i = 0; i < watchAllConfigData.alarmClockNumber; i++){
                int alarmClockConfigDataLength = 6;
                // A null entry is stored if the slice length is wrong, although copyOfRange always
                // returns exactly 6 bytes here.
                watchAllConfigData.alarmClockConfigDataArray[i] = AlarmClockConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + alarmClockConfigDataLength));
                offset += alarmClockConfigDataLength;
            }

            // From here every section has a fixed length and offset grows by that length, so the
            // order of these blocks must match the order the watch sends.
            int sportDistanceUnitConfigDataLength = 1;
            watchAllConfigData.sportDistanceUnitConfigData = SportDistanceUnit.parseBytes(Arrays.copyOfRange(bytes, offset, offset + sportDistanceUnitConfigDataLength));
            offset += sportDistanceUnitConfigDataLength;

            // Sport target and swimming target (17 and 16 bytes) appear only in this full layout.
            // QueryConditions has no flag for them, so buildDynamicParamsResult leaves them null.
            int sportTargetConfigDataLength = 17;
            watchAllConfigData.sportTargetConfigData = SportTargetConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + sportTargetConfigDataLength));
            offset += sportTargetConfigDataLength;

            int swimmingTargetConfigDataLength = 16;
            watchAllConfigData.swimmingTargetConfigData = SwimmingTargetConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + swimmingTargetConfigDataLength));
            offset += swimmingTargetConfigDataLength;

            // With N alarms, the anti-loss section starts at 14 + 6N + 1 + 17 + 16, which is 48 +
            // 6N.
            int antiLossDetectionConfigDataLength = 2;
            watchAllConfigData.antiLossDetectionConfigData = AntiLossDetectionConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + antiLossDetectionConfigDataLength));
            offset += antiLossDetectionConfigDataLength;

            int longSittingReminderConfigDataLength = 8;
            watchAllConfigData.longSittingReminderConfigData = LongSittingReminderConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + longSittingReminderConfigDataLength));
            offset += longSittingReminderConfigDataLength;

            int waterDrinkReminderConfigDataLength = 8;
            watchAllConfigData.waterDrinkReminderConfigData = WaterDrinkReminderConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + waterDrinkReminderConfigDataLength));
            offset += waterDrinkReminderConfigDataLength;

            int sleepTimeConfigDataLength = 4;
            watchAllConfigData.sleepTimeConfigData = SleepTimeConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + sleepTimeConfigDataLength));
            offset += sleepTimeConfigDataLength;

            int gestureIcSendConfigDataLength = 3;
            watchAllConfigData.gestureIcSendConfigData = GestureIcSendConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + gestureIcSendConfigDataLength));
            offset += gestureIcSendConfigDataLength;

            int rtHrDetectionConfigDataLength = 6;
            watchAllConfigData.rtHrDetectionConfigData = RtHrDetectionConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + rtHrDetectionConfigDataLength));
            offset += rtHrDetectionConfigDataLength;

            int msgReminderModeConfigDataLength = 1;
            watchAllConfigData.msgReminderModeConfigData = MsgReminderModeConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + msgReminderModeConfigDataLength));
            offset += msgReminderModeConfigDataLength;

            int msgNotDisturbModeConfigDataLength = 5;
            watchAllConfigData.msgNotDisturbModeConfigData = MsgNotDisturbModeConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + msgNotDisturbModeConfigDataLength));
            offset += msgNotDisturbModeConfigDataLength;

            // The 24-byte section is last, so offset is not advanced after it. It starts at 85 +
            // 6N and ends at the total length 109 + 6N.
            int tBoxConfigDataLength = 24;
            watchAllConfigData.tBoxConfigData = TBoxConfigData.parseBytes(Arrays.copyOfRange(bytes, offset, offset + tBoxConfigDataLength));

            return watchAllConfigData;
        }else{
            // Reached for null or zero-length input. The method then falls through to return null.
            Log.e("", "");
        }
        return null;
    }

    /**
     * Combines each section's own text. Arrays.toString prints "null" when the alarm array was
     * never set.
     */
    @Override
    public String toString() {
        return "WatchAllConfigData{" +
                "systemConfigData=" + systemConfigData +
                ", userInfoConfigData=" + userInfoConfigData +
                ", dateTimeConfigData=" + dateTimeConfigData +
                ", alarmClockNumber=" + alarmClockNumber +
                ", alarmClockConfigDataArray=" + Arrays.toString(alarmClockConfigDataArray) +
                ", sportDistanceUnitConfigData=" + sportDistanceUnitConfigData +
                ", sportTargetConfigData=" + sportTargetConfigData +
                ", swimmingTargetConfigData=" + swimmingTargetConfigData +
                ", antiLossDetectionConfigData=" + antiLossDetectionConfigData +
                ", longSittingReminderConfigData=" + longSittingReminderConfigData +
                ", waterDrinkReminderConfigData=" + waterDrinkReminderConfigData +
                ", sleepTimeConfigData=" + sleepTimeConfigData +
                ", gestureIcSendConfigData=" + gestureIcSendConfigData +
                ", rtHrDetectionConfigData=" + rtHrDetectionConfigData +
                ", msgReminderModeConfigData=" + msgReminderModeConfigData +
                ", msgNotDisturbModeConfigData=" + msgNotDisturbModeConfigData +
                ", tBoxConfigData=" + tBoxConfigData +
                '}';
    }

    /**
     * 获取手表参数的查询条件
     */
    public static class QueryConditions {
        /**
         * One flag per section that can be requested. Byte 0 of the mask carries the first eight
         * flags and byte 1 the next six.
         */
        public boolean systemConfig;
        public boolean userInfoConfig;
        public boolean dateTimeConfig;
        public boolean alarmClockConfig;
        public boolean sportDistanceUnitConfig;
        public boolean antiLossDetectionConfig;
        public boolean longSittingReminderConfig;
        public boolean waterDrinkReminderConfig;
        public boolean sleepTimeConfig;
        public boolean gestureIcSendConfig;
        public boolean rtHrDetectionConfig;
        public boolean msgReminderModeConfig;
        public boolean msgNotDisturbModeConfig;
        public boolean tBoxConfig;

        /**
         * All flags start false, so a new instance requests nothing until flags are set.
         */
        public QueryConditions() {
            systemConfig = false;
            userInfoConfig = false;
            dateTimeConfig = false;
            alarmClockConfig = false;
            sportDistanceUnitConfig = false;
            antiLossDetectionConfig = false;
            longSittingReminderConfig = false;
            waterDrinkReminderConfig = false;
            sleepTimeConfig = false;
            gestureIcSendConfig = false;
            rtHrDetectionConfig = false;
            msgReminderModeConfig = false;
            msgNotDisturbModeConfig = false;
            tBoxConfig = false;
        }

        /**
         * Decodes the flag mask and returns null when fewer than four bytes remain from offset.
         * Bits 0 to 7 of the array's first byte map to the first eight flags, and bits 0 to 5 of
         * its second byte to the rest. Bits 6 and 7 of the second byte and the remaining two bytes
         * are not read.
         */
        public static QueryConditions buildFromBytes(byte[] bytes, int offset){
            if(bytes.length - offset < 4){
                Log.e("", "buildFromBytes: 数据有误");
                return null;
            }
            QueryConditions queryConditions = new QueryConditions();
            // Each flag tests one bit. For example, a first byte of 0x05 sets systemConfig and
            // dateTimeConfig only.
            queryConditions.systemConfig = ((bytes[0] & 0x01) == 0x01);
            queryConditions.userInfoConfig = ((bytes[0] & 0x02) == 0x02);
            queryConditions.dateTimeConfig = ((bytes[0] & 0x04) == 0x04);
            queryConditions.alarmClockConfig = ((bytes[0] & 0x08) == 0x08);
            queryConditions.sportDistanceUnitConfig = ((bytes[0] & 0x10) == 0x10);
            queryConditions.antiLossDetectionConfig = ((bytes[0] & 0x20) == 0x20);
            queryConditions.longSittingReminderConfig = ((bytes[0] & 0x40) == 0x40);
            queryConditions.waterDrinkReminderConfig = ((bytes[0] & 0x80) == 0x80);

            // Second byte: 0x01 selects sleep time, through 0x20 for the 24-byte section.
            queryConditions.sleepTimeConfig = ((bytes[1] & 0x01) == 0x01);
            queryConditions.gestureIcSendConfig = ((bytes[1] & 0x02) == 0x02);
            queryConditions.rtHrDetectionConfig = ((bytes[1] & 0x04) == 0x04);
            queryConditions.msgReminderModeConfig = ((bytes[1] & 0x08) == 0x08);
            queryConditions.msgNotDisturbModeConfig = ((bytes[1] & 0x10) == 0x10);
            queryConditions.tBoxConfig = ((bytes[1] & 0x20) == 0x20);

            return queryConditions;
        }

        /**
         * Builds the four-value mask with the same bit positions that buildFromBytes reads, so a
         * round trip preserves every flag. The last two values always stay zero.
         */
        public char[] toChars(){
            // 查询条件共 4 字节，与 buildFromBytes 一致
            char[] bytes = new char[4];
            // Each set flag ORs its bit into a zero-initialised char. For example, systemConfig
            // plus tBoxConfig gives {0x01, 0x20, 0, 0}.
            if(systemConfig) bytes[0] |= 0x01;
            if(userInfoConfig) bytes[0] |= 0x02;
            if(dateTimeConfig) bytes[0] |= 0x04;
            if(alarmClockConfig) bytes[0] |= 0x08;
            if(sportDistanceUnitConfig) bytes[0] |= 0x10;
            if(antiLossDetectionConfig) bytes[0] |= 0x20;
            if(longSittingReminderConfig) bytes[0] |= 0x40;
            if(waterDrinkReminderConfig) bytes[0] |= 0x80;

            if(sleepTimeConfig) bytes[1] |= 0x01;
            if(gestureIcSendConfig) bytes[1] |= 0x02;
            if(rtHrDetectionConfig) bytes[1] |= 0x04;
            if(msgReminderModeConfig) bytes[1] |= 0x08;
            if(msgNotDisturbModeConfig) bytes[1] |= 0x10;
            if(tBoxConfig) bytes[1] |= 0x20;

            return bytes;
        }

        /**
         * The labels reuse the section field names.
         */
        @Override
        public String toString() {
            return "QueryConditions{" +
                    "systemConfigData=" + systemConfig +
                    ", userInfoConfigData=" + userInfoConfig +
                    ", dateTimeConfigData=" + dateTimeConfig +
                    ", alarmClockConfigData=" + alarmClockConfig +
                    ", sportDistanceUnitConfigData=" + sportDistanceUnitConfig +
                    ", antiLossDetectionConfigData=" + antiLossDetectionConfig +
                    ", longSittingReminderConfigData=" + longSittingReminderConfig +
                    ", waterDrinkReminderConfigData=" + waterDrinkReminderConfig +
                    ", sleepTimeConfigData=" + sleepTimeConfig +
                    ", gestureIcSendConfigData=" + gestureIcSendConfig +
                    ", rtHrDetectionConfigData=" + rtHrDetectionConfig +
                    ", msgReminderModeConfigData=" + msgReminderModeConfig +
                    ", msgNotDisturbModeConfigData=" + msgNotDisturbModeConfig +
                    ", tBoxConfigData=" + tBoxConfig +
                    '}';
        }
    }

    /**
     * 获取手表动态参数：前 4 字节为查询条件，之后按条件依次解析各项参数
     */
    public static WatchAllConfigData buildDynamicParamsResult(char[] bytes){
        // Converts the char array through DataHelper.converter before any parsing. The expected
        // payload is the four-byte mask followed by only the flagged sections.
        byte[] byteArray = DataHelper.converter.charsToBytes(bytes);
        // Fewer than four bytes, or a null result from the conversion, logs an error and returns
        // null.
        if(byteArray != null && byteArray.length >= 4){
            // Offset 0 is passed because the mask sits at the start of the payload.
            QueryConditions queryConditions = QueryConditions.buildFromBytes(byteArray, 0);
            Log.d("", "buildDynamicParamsResult: conditions = " + queryConditions);
            if(queryConditions != null) {
                WatchAllConfigData watchAllConfigData = new WatchAllConfigData();
                // Data begins right after the four mask bytes, and each present section advances
                // offset by its length.
                int offset = 4;

                // Sections are read in the same order as in buildFromBytes, skipping the unflagged
                // ones. With a first mask byte of 0x05, the system section is bytes 4–6 and
                // date/time is bytes 7–12.
                if (queryConditions.systemConfig) {
                    int systemConfigDataLength = 3;
                    watchAllConfigData.systemConfigData = SystemConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + systemConfigDataLength));
                    offset += systemConfigDataLength;
                }

                if (queryConditions.userInfoConfig) {
                    int userInfoConfigDataLength = 4;
                    watchAllConfigData.userInfoConfigData = UserInfoConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + userInfoConfigDataLength));
                    offset += userInfoConfigDataLength;
                }

                if (queryConditions.dateTimeConfig) {
                    int dateTimeConfigDataLength = 6;
                    // The same zero padding from copyOfRange applies here, so a payload that ends
                    // early gives zero-filled sections instead of nulls.
                    watchAllConfigData.dateTimeConfigData = DateTimeConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + dateTimeConfigDataLength));
                    offset += dateTimeConfigDataLength;
                }

                // An alarm section starts with its count byte, followed by count × 6 bytes. If the
                // flag is clear, the count stays 0 and the array stays null.
                if (queryConditions.alarmClockConfig) {
                    // This direct index read throws if the payload ends before the count byte.
                    watchAllConfigData.alarmClockNumber = byteArray[offset] & 0xff;
                    offset += 1;
                    watchAllConfigData.alarmClockConfigDataArray = new AlarmClockConfigData[watchAllConfigData.alarmClockNumber];
                    for (int i = 0; i < watchAllConfigData.alarmClockNumber; i++) {
                        int alarmClockConfigDataLength = 6;
                        watchAllConfigData.alarmClockConfigDataArray[i] = AlarmClockConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + alarmClockConfigDataLength));
                        offset += alarmClockConfigDataLength;
                    }
                }

                // The next section after the alarms is the distance unit. No sport or swimming
                // target sections are read in this path.
                if (queryConditions.sportDistanceUnitConfig) {
                    int sportDistanceUnitConfigDataLength = 1;
                    watchAllConfigData.sportDistanceUnitConfigData = SportDistanceUnit.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + sportDistanceUnitConfigDataLength));
                    offset += sportDistanceUnitConfigDataLength;
                }

                if (queryConditions.antiLossDetectionConfig) {
                    int antiLossDetectionConfigDataLength = 2;
                    watchAllConfigData.antiLossDetectionConfigData = AntiLossDetectionConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + antiLossDetectionConfigDataLength));
                    offset += antiLossDetectionConfigDataLength;
                }

                if (queryConditions.longSittingReminderConfig) {
                    int longSittingReminderConfigDataLength = 8;
                    watchAllConfigData.longSittingReminderConfigData = LongSittingReminderConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + longSittingReminderConfigDataLength));
                    offset += longSittingReminderConfigDataLength;
                }

                if (queryConditions.waterDrinkReminderConfig) {
                    int waterDrinkReminderConfigDataLength = 8;
                    watchAllConfigData.waterDrinkReminderConfigData = WaterDrinkReminderConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + waterDrinkReminderConfigDataLength));
                    offset += waterDrinkReminderConfigDataLength;
                }

                if (queryConditions.sleepTimeConfig) {
                    int sleepTimeConfigDataLength = 4;
                    watchAllConfigData.sleepTimeConfigData = SleepTimeConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + sleepTimeConfigDataLength));
                    offset += sleepTimeConfigDataLength;
                }

                if (queryConditions.gestureIcSendConfig) {
                    int gestureIcSendConfigDataLength = 3;
                    watchAllConfigData.gestureIcSendConfigData = GestureIcSendConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + gestureIcSendConfigDataLength));
                    offset += gestureIcSendConfigDataLength;
                }

                if (queryConditions.rtHrDetectionConfig) {
                    int rtHrDetectionConfigDataLength = 6;
                    watchAllConfigData.rtHrDetectionConfigData = RtHrDetectionConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + rtHrDetectionConfigDataLength));
                    offset += rtHrDetectionConfigDataLength;
                }

                if (queryConditions.msgReminderModeConfig) {
                    int msgReminderModeConfigDataLength = 1;
                    watchAllConfigData.msgReminderModeConfigData = MsgReminderModeConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + msgReminderModeConfigDataLength));
                    offset += msgReminderModeConfigDataLength;
                }

                if (queryConditions.msgNotDisturbModeConfig) {
                    int msgNotDisturbModeConfigDataLength = 5;
                    watchAllConfigData.msgNotDisturbModeConfigData = MsgNotDisturbModeConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + msgNotDisturbModeConfigDataLength));
                    offset += msgNotDisturbModeConfigDataLength;
                }

                // The 24-byte section is last, so offset is not advanced after it.
                if (queryConditions.tBoxConfig) {
                    int tBoxConfigDataLength = 24;
                    watchAllConfigData.tBoxConfigData = TBoxConfigData.parseBytes(Arrays.copyOfRange(byteArray, offset, offset + tBoxConfigDataLength));
                }
                // Sections whose flag was clear remain null, or 0 for the alarm count.
                return watchAllConfigData;
            }
            // Reached only when QueryConditions.buildFromBytes returned null. The method then
            // returns null.
            Log.e("", "buildDynamicParamsResult: 数据长度小于4");
        }else{
            Log.e("", "buildDynamicParamsResult: 数据有误");
        }
        return null;
    }
}
