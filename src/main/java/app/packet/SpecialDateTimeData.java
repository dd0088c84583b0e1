/*
 * Decodes one frame of a sport-session upload. A 17-byte header comes first: sport mode, version,
 * six date-time bytes, a 4-byte total count, a 1-byte frame count and a 4-byte frame index.
 * Key-tagged records follow, and each key byte selects a fixed record length and one parser among
 * SportData, GpsData, KmCardData, OneMinuteSportData, HrData and SwimmingData. The parsed record
 * goes into the matching list. An unknown key, or a record its parser rejects, makes the whole
 * frame decode to null, so callers get either every record or none.
 */
package app.packet;

import android.util.Log;

import app.ble.BleManager;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SpecialDateTimeData {
  // 运动模式
  public int sportModel;
  // 版本
  public int version;
  // 年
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
  // 此次更新我们共有多少数据
  public long totalCount;
  // 此帧应该有多少数据
  public int curtFrameTotalCount;
  // 此帧的索引
  public long curtFrameIndex;

  // 依据 Key 的内容, 确定数据类型, 依据 byte个数, 决定切割的多少 byte

  // Key 0xAA  包含 (1字节 Key + 93个字节)
  public List<SportData> sportDataList;
  // Key 0xB0  包含 (1字节 Key + 14个字节)
  public List<GpsData> gpsDataList;
  // Key 0xB1  包含 (1字节 Key + 16个字节)
  public List<KmCardData> kmCardDataList;
  // Key 0xB2  包含 (1个字节 + 22个字节)
  public List<OneMinuteSportData> oneMinuteSportDataList;
  // Key 0xB3  包含 (1个字节 + 5个字节)
  public List<HrData> hrDataList;
  // Key 0xB4  包含 (1个字节 + 14个字节)
  public List<SwimmingData> swimmingDataList;


  /**
   * All six lists start empty, so fromChars can append without null checks and toString prints
   * empty lists for kinds that did not appear.
   */
  public SpecialDateTimeData() {
    sportDataList = new LinkedList<>();
    gpsDataList = new LinkedList<>();
    kmCardDataList = new LinkedList<>();
    oneMinuteSportDataList = new LinkedList<>();
    hrDataList = new LinkedList<>();
    swimmingDataList = new LinkedList<>();
  }

  @Override
  public String toString() {
    // dataType is printed as the literal 0; no field backs it.
    return "SpecialDateTimeData{" +
        "\nsportModel=" + sportModel +
        ", version=" + version +
        ", year=" + year +
        ", month=" + month +
        ", day=" + day +
        ", hour=" + hour +
        ", minute=" + minute +
        ", second=" + second +
        ", totalCount=" + totalCount +
        ", curtFrameTotalCount=" + curtFrameTotalCount +
        ", curtFrameIndex=" + curtFrameIndex +
        ", dataType=" + 0 +
        "\n, sportDataList=" + sportDataList +
        "\n, gpsDataList=" + gpsDataList +
        "\n, kmCardDataList=" + kmCardDataList +
        "\n, oneMinuteSportDataList=" + oneMinuteSportDataList +
        "\n, hrDataList=" + hrDataList +
        "\n, swimmingDataList=" + swimmingDataList +
        "\n" +
        '}';
  }

  /**
   * No length check is made here. The header reads assume at least 17 bytes, and a frame of
   * exactly 17 bytes yields a header with all lists empty.
   */
  public static SpecialDateTimeData fromChars(char[] chars) {
    byte[] val = DataHelper.converter.charsToBytes(chars);

    int curtIndex = 0;

    SpecialDateTimeData data = new SpecialDateTimeData();
    data.sportModel = val[curtIndex++] & 0xff;
    data.version = val[curtIndex++] & 0xff;
    data.year = 2000 + (val[curtIndex++] & 0xff);
    data.month = val[curtIndex++] & 0xff;
    data.day = val[curtIndex++] & 0xff;
    data.hour = val[curtIndex++] & 0xff;
    data.minute = val[curtIndex++] & 0xff;
    data.second = val[curtIndex++] & 0xff;
    // The date-time bytes fill offsets 0–7, totalCount occupies 8–11, curtFrameTotalCount 12 and
    // curtFrameIndex 13–16, so records begin at 17.
    data.totalCount = DataHelper.converter.readUnsignedInt(val, curtIndex);
    curtIndex += 4;
    data.curtFrameTotalCount = val[curtIndex++] & 0xff;
    data.curtFrameIndex = DataHelper.converter.readUnsignedInt(val, curtIndex);
    curtIndex += 4;
    // Each pass reads one key byte and then one fixed-size record, so the index moves by 1 plus
    // the record length; a 0xB3 record, for example, advances it by 6.
    while (curtIndex < val.length) {
      int key = val[curtIndex++] & 0xff;
      if (key == 0xAA) {
        int sportDataLen = 93;
        // Math.min clamps the copy end, so a truncated tail produces a short array instead of an
        // exception; the parser then rejects the wrong length.
        SportData sportData = SportData.fromBytes(
            Arrays.copyOfRange(val, curtIndex, Math.min(curtIndex + sportDataLen, val.length))
        );
        // The index is advanced before the null check, but a null result returns at once, so the
        // advanced value is not used in that case.
        curtIndex += sportDataLen;
        if (sportData == null) return null;
        data.sportDataList.add(sportData);
      } else if (key == 0xB0) {
        // GPS and swimming records are both 14 bytes, so only the key tells them apart.
        int gpsLen = 14;
        GpsData gpsData = GpsData.fromBytes(
            Arrays.copyOfRange(val, curtIndex, Math.min(curtIndex + gpsLen, val.length))
        );
        curtIndex += gpsLen;
        if (gpsData == null) return null;
        data.gpsDataList.add(gpsData);
      } else if (key == 0xB1) {
        int kmCardLen = 16;
        KmCardData kmCardData = KmCardData.fromBytes(
            Arrays.copyOfRange(val, curtIndex, Math.min(curtIndex + kmCardLen, val.length))
        );
        curtIndex += kmCardLen;
        if (kmCardData == null) return null;
        data.kmCardDataList.add(kmCardData);
      } else if (key == 0xB2) {
        int oneMinuteSportLen = 22;
        OneMinuteSportData oneMinuteSportData = OneMinuteSportData.fromBytes(
            Arrays.copyOfRange(val, curtIndex, Math.min(curtIndex + oneMinuteSportLen, val.length))
        );
        curtIndex += oneMinuteSportLen;
        if (oneMinuteSportData == null) return null;
        data.oneMinuteSportDataList.add(oneMinuteSportData);
      } else if (key == 0xB3) {
        int hrLen = 5;
        // Example: 3 bytes remain after a 0xB3 key, so copyOfRange gives 3 bytes, HrData.fromBytes
        // returns null and the whole frame returns null.
        HrData hrData = HrData.fromBytes(
            Arrays.copyOfRange(val, curtIndex, Math.min(curtIndex + hrLen, val.length))
        );
        curtIndex += hrLen;
        if (hrData == null) return null;
        data.hrDataList.add(hrData);
      } else if (key == 0xB4) {
        int swimmingLen = 14;
        SwimmingData swimmingData = SwimmingData.fromBytes(
            Arrays.copyOfRange(val, curtIndex, Math.min(curtIndex + swimmingLen, val.length))
        );
        curtIndex += swimmingLen;
        if (swimmingData == null) return null;
        data.swimmingDataList.add(swimmingData);
      } else {
        Log.e("n", "build: Key类型错误: " + key);
        return null;
      }
    }

    // The diagnostic counts are logged only when BleManager.verbose is set; the final line sums
    // the six list sizes.
    if (BleManager.verbose) {
      Log.v("n", "build: data.sportDataList.size()=" + data.sportDataList.size());
      Log.v("n", "build: data.gpsDataList.size()=" + data.gpsDataList.size());
      Log.v("n", "build: data.kmCardDataList.size()=" + data.kmCardDataList.size());
      Log.v("n", "build: data.oneMinuteSportDataList.size()=" + data.oneMinuteSportDataList.size());
      Log.v("n", "build: data.hrDataList.size()=" + data.hrDataList.size());
      Log.v("n", "build: data.swimmingDataList.size()=" + data.swimmingDataList.size());
      Log.v("n", "build: data.getCurtAllDataCount()=" + (
          (data.sportDataList != null && !data.sportDataList.isEmpty() ? data.sportDataList.size() : 0) +
          (data.gpsDataList != null && !data.gpsDataList.isEmpty() ? data.gpsDataList.size() : 0) +
          (data.kmCardDataList != null && !data.kmCardDataList.isEmpty() ? data.kmCardDataList.size() : 0) +
          (data.oneMinuteSportDataList != null && !data.oneMinuteSportDataList.isEmpty() ? data.oneMinuteSportDataList.size() : 0) +
          (data.hrDataList != null && !data.hrDataList.isEmpty() ? data.hrDataList.size() : 0) +
          (data.swimmingDataList != null && !data.swimmingDataList.isEmpty() ? data.swimmingDataList.size() : 0))
      );
    }
    return data;
  }
}
