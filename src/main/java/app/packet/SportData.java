/*
 * Decodes the fixed 93-byte session summary that follows a 0xAA key in SpecialDateTimeData. In
 * order, it reads single bytes for version, sport mode and a date-time split from year-since-2000
 * down to second. Then come five unsigned 32-bit totals, three one-byte heart-rate values and
 * eight unsigned 16-bit values. Record counts of mixed widths follow, then one flag byte, and the
 * 31 leftover bytes are kept raw.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.Arrays;

/**
 * The version byte comes before the sport-mode byte here, the reverse of SpecialDateTimeData's
 * header. long fields hold unsigned 32-bit values, and int fields hold single bytes or unsigned
 * 16-bit values.
 */
public class SportData {
  // 版本
  public int version;
  // 运动模式
  public int sportModel;
  // 创建时间 年
  public int year;
  // 月
  public int month;
  // 日
  public int day;
  // 时
  public int hour;
  // 分
  public int minute;
  // 秒
  public int second;
  // 开始时间
  public long startDateTime;
  // 结束时间
  public long endDateTime;
  // 距离
  public long distance;
  // 卡路里
  public long calorie;
  // 步数
  public long stepCount;
  // 最大hr
  public int maxHr;
  // 平均hr
  public int aveHr;
  // 最小
  public int minHr;
  // 最大步频
  public int maxStepFrequency;
  // 平均步频
  public int aveStepFrequency;
  // 最小步频
  public int minStepFrequency;
  // 最大速度
  public int maxSpeed;
  // 平均速度
  public int aveSpeed;
  // 最小速度
  public int minSpeed;
  // 绝对高度
  public int absAltitude;
  // 相对高度
  public int relativeAltitude;

  // 总共存储多少个 gps
  public long gpsCount;
  // 一共多少个 KmCard 数据
  public int kmCardCount;
  // 一共多少个 正常运动数据(1分钟计一次的那种)
  public int sportDataCount;
  // hr数据一共有多少个
  public long hrDataCount;
  // 游泳动作数据有多少个
  public int swimmingCount;

  // 额外标识为
  public int extraFlag;
  // 剩余字节

  public byte[] otherInfo;

  /**
   * extraFlag is not included in this text.
   */
  @Override
  public String toString() {
    return "SportData{" +
        "version=" + version +
        ", sportModel=" + sportModel +
        ", year=" + year +
        ", month=" + month +
        ", day=" + day +
        ", hour=" + hour +
        ", minute=" + minute +
        ", second=" + second +
        ", startDateTime=" + startDateTime +
        ", endDateTime=" + endDateTime +
        ", distance=" + distance +
        ", calorie=" + calorie +
        ", stepCount=" + stepCount +
        ", maxHr=" + maxHr +
        ", aveHr=" + aveHr +
        ", minHr=" + minHr +
        ", maxStepFrequency=" + maxStepFrequency +
        ", aveStepFrequency=" + aveStepFrequency +
        ", minStepFrequency=" + minStepFrequency +
        ", maxSpeed=" + maxSpeed +
        ", aveSpeed=" + aveSpeed +
        ", minSpeed=" + minSpeed +
        ", absAltitude=" + absAltitude +
        ", relativeAltitude=" + relativeAltitude +
        ", gpsCount=" + gpsCount +
        ", kmCardCount=" + kmCardCount +
        ", sportDataCount=" + sportDataCount +
        ", hrDataCount=" + hrDataCount +
        ", swimmingCount=" + swimmingCount +
        ", otherInfo=" + Arrays.toString(otherInfo) +
        '}';
  }

  public static SportData fromBytes(byte[] bts) {
    // Only an array of exactly 93 bytes is accepted; anything else is logged and returns null,
    // which SpecialDateTimeData turns into a null frame.
    if (bts == null || bts.length != 93) {
      Log.e("o", "build: 数据有误");
      return null;
    }
    SportData sportData = new SportData();

    int curtIndex = 0;
    sportData.version = bts[curtIndex++] & 0xff;
    sportData.sportModel = bts[curtIndex++] & 0xff;
    // The year byte counts from 2000, so 0 gives 2000 and 255 gives 2255.
    sportData.year = 2000 + (bts[curtIndex++] & 0xff);
    sportData.month = bts[curtIndex++] & 0xff;
    sportData.day = bts[curtIndex++] & 0xff;
    sportData.hour = bts[curtIndex++] & 0xff;
    sportData.minute = bts[curtIndex++] & 0xff;
    sportData.second = bts[curtIndex++] & 0xff;
    // After the 8 single-byte fields, the five 32-bit totals occupy offsets 8–27.
    sportData.startDateTime = DataHelper.converter.readUnsignedInt(bts, curtIndex);
    curtIndex += 4;
    sportData.endDateTime = DataHelper.converter.readUnsignedInt(bts, curtIndex);
    curtIndex += 4;
    sportData.distance = DataHelper.converter.readUnsignedInt(bts, curtIndex);
    curtIndex += 4;
    sportData.calorie = DataHelper.converter.readUnsignedInt(bts, curtIndex);
    curtIndex += 4;
    sportData.stepCount = DataHelper.converter.readUnsignedInt(bts, curtIndex);
    curtIndex += 4;

    // The heart-rate values are single unsigned bytes at offsets 28–30, each ranging 0–255.
    sportData.maxHr = bts[curtIndex++] & 0xff;
    sportData.aveHr = bts[curtIndex++] & 0xff;
    sportData.minHr = bts[curtIndex++] & 0xff;
    // The eight 16-bit values run from offset 31 to 46, each advancing the index by 2.
    sportData.maxStepFrequency = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    sportData.aveStepFrequency = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    sportData.minStepFrequency = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    sportData.maxSpeed = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    sportData.aveSpeed = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    sportData.minSpeed = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    sportData.absAltitude = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    sportData.relativeAltitude = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    // The counts have mixed widths: gpsCount and hrDataCount are 32-bit and go into longs, while
    // kmCardCount, sportDataCount and swimmingCount are 16-bit; together they span offsets 47–60.
    sportData.gpsCount = DataHelper.converter.readUnsignedInt(bts, curtIndex);
    curtIndex += 4;
    sportData.kmCardCount = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;

    sportData.sportDataCount = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;

    sportData.hrDataCount = DataHelper.converter.readUnsignedInt(bts, curtIndex);
    curtIndex += 4;

    sportData.swimmingCount = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;

    // extra flag 占 1 个 byte
    sportData.extraFlag = bts[curtIndex++] & 0xff;

    // 还剩 (93 - 62) 个字节
    sportData.otherInfo = Arrays.copyOfRange(bts, curtIndex, bts.length);
    // By this point the index is 62, after the flag byte at 61, so otherInfo holds the raw bytes
    // at offsets 62–92; that is 31 bytes, since the input length is fixed at 93.
    return sportData;
  }
}
