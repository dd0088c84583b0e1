/*
 * Decodes the 16-byte record that follows a 0xB1 key into four unsigned 32-bit values, read back
 * to back at offsets 0, 4, 8 and 12.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

public class KmCardData {
  // 时间戳
  public long timestamp;
  // 经度
  public long longitude;
  // 纬度
  public long latitude;
  // 当前千米的步数总计
  public long stepCount;

  @Override
  public String toString() {
    return "KmCardData{" +
        "timestamp=" + timestamp +
        ", longitude=" + longitude +
        ", latitude=" + latitude +
        ", stepCount=" + stepCount +
        '}';
  }

  /**
   * Null input or any length other than exactly 16 is logged and yields null, which makes
   * SpecialDateTimeData abandon the whole frame.
   */
  public static KmCardData fromBytes(byte[] bytes) {
    if (bytes == null || bytes.length != 16) {
      Log.e("l", "build: 数据有误");
      return null;
    }
    int curtIndex = 0;
    KmCardData data = new KmCardData();
    data.timestamp = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    data.longitude = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    data.latitude = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    data.stepCount = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    return data;
  }
}
