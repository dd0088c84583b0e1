/*
 * Decodes the 22-byte record that follows a 0xB2 key: five unsigned 32-bit values, then one
 * unsigned 16-bit value, all read in sequence from offset 0.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

public class OneMinuteSportData {
  // 时间戳
  public long timestamp;
  // 步数
  public long stepCount;
  // 距离
  public long distance;
  // 步频
  public long stepFrequency;
  // 步幅
  public long stepRange;
  // 速度分布
  public int speedDistribution;

  @Override
  public String toString() {
    return "OneMinuteSportData{" +
        "timestamp=" + timestamp +
        ", stepCount=" + stepCount +
        ", distance=" + distance +
        ", stepFrequency=" + stepFrequency +
        ", stepRange=" + stepRange +
        ", speedDistribution=" + speedDistribution +
        '}';
  }

  /**
   * The length must be exactly 22 (5 × 4 + 2); a null or differently sized array is logged and
   * returns null.
   */
  public static OneMinuteSportData fromBytes(byte[] bytes) {
    if (bytes == null || bytes.length != 22) {
      Log.e("m", "build: 数据有误");
      return null;
    }
    OneMinuteSportData data = new OneMinuteSportData();

    int curtIndex = 0;
    data.timestamp = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    data.stepCount = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    data.distance = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    data.stepFrequency = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    data.stepRange = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    // The last field starts at offset 20 and takes the final two bytes, so speedDistribution
    // ranges 0–65535 and fits in an int.
    data.speedDistribution = DataHelper.converter.readUnsignedShort(bytes, curtIndex);
    return data;
  }
}
