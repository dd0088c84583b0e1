/*
 * Decodes the 14-byte record that follows a 0xB4 key: an unsigned 32-bit timestamp, then five
 * unsigned 16-bit counters at offsets 4, 6, 8, 10 and 12.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

public class SwimmingData {
  // 时间戳
  public long timestamp;
  public int yyCount;
  public int wyCount;
  public int dyCount;
  public int zyyCount;
  public int hhCount;

  /**
   * Null input or any length other than 14 (4 + 5 × 2) is logged and returns null; GpsData has the
   * same size, so only the caller's key selects this parser.
   */
  public static SwimmingData fromBytes(byte[] bts) {
    if (bts == null || bts.length != 14) {
      Log.e("p", "build: 数据有误");
      return null;
    }
    SwimmingData data = new SwimmingData();
    int curtIndex = 0;
    data.timestamp = DataHelper.converter.readUnsignedInt(bts, curtIndex);
    curtIndex += 4;
    data.yyCount = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    data.wyCount = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    data.dyCount = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    data.zyyCount = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    curtIndex += 2;
    // The last counter takes the final two bytes, so the index is not advanced after it.
    data.hhCount = DataHelper.converter.readUnsignedShort(bts, curtIndex);
    return data;
  }

  @Override
  public String toString() {
    return "SwimmingData{" +
        "timestamp=" + timestamp +
        ", yyCount=" + yyCount +
        ", wyCount=" + wyCount +
        ", dyCount=" + dyCount +
        ", zyyCount=" + zyyCount +
        ", hhCount=" + hhCount +
        '}';
  }
}
