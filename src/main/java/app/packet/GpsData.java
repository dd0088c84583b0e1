/*
 * Decodes a fixed 14-byte GPS record into three unsigned 32-bit fields and one unsigned 16-bit
 * field; SpecialDateTimeData hands it the bytes that follow a 0xB0 key.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

public class GpsData {
  // 时间戳
  public long timestamp;
  // 经度
  public long longitude;
  // 纬度
  public long latitude;

  public int altitude;

  @Override
  public String toString() {
    return "GpsData{" +
        "timestamp=" + timestamp +
        ", longitude=" + longitude +
        ", latitude=" + latitude +
        ", altitude=" + altitude +
        '}';
  }

  /**
   * Returns null for null input or any length other than 14, and the caller treats that as a
   * failed frame; the fields are read at offsets 0, 4, 8 and 12.
   */
  public static GpsData fromBytes(byte[] bytes) {
    if (bytes == null || bytes.length != 14) {
      Log.e("j", "build: 数据有误");
      return null;
    }
    int curtIndex = 0;
    GpsData gpsData = new GpsData();
    gpsData.timestamp = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    gpsData.longitude = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    gpsData.latitude = DataHelper.converter.readUnsignedInt(bytes, curtIndex);
    curtIndex += 4;
    gpsData.altitude = DataHelper.converter.readUnsignedShort(bytes, curtIndex);
    return gpsData;
  }
}
