/*
 * Decodes the 5-byte heart-rate record that follows a 0xB3 key in SpecialDateTimeData: a 4-byte
 * unsigned timestamp, then one unsigned byte.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

public class HrData {
  // 时间戳
  public long timestamp;
  public int hr;

  @Override
  public String toString() {
    return "HrData{" +
        "timestamp=" + timestamp +
        ", hr=" + hr +
        '}';
  }

  public static HrData fromBytes(byte[] bytes) {
    if (bytes == null || bytes.length != 1 + 4) {
      Log.e("k", "build: 数据有误");
      return null;
    }

    int curtIdx = 0;
    HrData hrData = new HrData();
    hrData.timestamp = DataHelper.converter.readUnsignedInt(bytes, curtIdx);
    curtIdx += 4;
    // Masking with 0xff keeps values above 127 positive, so hr ranges 0–255.
    hrData.hr = bytes[curtIdx] & 0xff;

    return hrData;
  }
}
