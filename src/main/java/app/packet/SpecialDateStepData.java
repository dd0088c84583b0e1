/*
 * Decodes one day's step payload. It starts with an 8-byte header: year-since-2000, month, day, a
 * two-byte day total, a one-byte frame total and a two-byte frame index. Zero or more 12-byte
 * records follow, each holding step, calorie and distance as unsigned 32-bit values. fromChars
 * fills the outer class and its StepData list; StepDataCollection and StepDataItem only format
 * themselves as text.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.LinkedList;
import java.util.List;

public class SpecialDateStepData {
  // 2000年老哥
  public int year;
  public int month;
  public int day;
  // 当日已经走了这么多
  public int curtDayTotalStepCount;
  /**
   * Read from a single byte, so it ranges 0–255, unlike the two-byte day total.
   */
  public int curtFrameTotalStepCount;
  public int curtFrameIndex;

  public List<StepData> dataList = new LinkedList<>();

  public static class StepDataCollection {
    /**
     * getTag() returns "q", so this tag is "q.StepDataCollection".
     */
    public static final String TAG = getTag() + "." + StepDataCollection.class.getSimpleName();

    // 有多少天的数据
    public int hasDataDays;
    public List<StepDataItem> dataItemList = new LinkedList<>();

    public static class StepDataItem {
      // 索引
      public int index;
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

    @Override
    public String toString() {
      StringBuilder dataString = new StringBuilder("[");
      for (StepDataItem item : dataItemList) {
        dataString.append(item.toString());
        dataString.append("\n");
      }
      dataString.append("]");
      return "AllDataCount{" +
          "hasDataDays=" + hasDataDays +
          ", dataItemList=" + dataString.toString() +
          "}";
    }
  }

  @Override
  public String toString() {
    StringBuilder dataString = new StringBuilder("[\n");
    for (StepData data : dataList) {
      dataString.append(data.toString());
      dataString.append("\n");
    }
    dataString.append("]");
    return "SpecialDateStepData{" +
        "\nyear=" + year +
        "\n, month=" + month +
        "\n, day=" + day +
        "\n, curtDayTotalStepCount=" + curtDayTotalStepCount +
        "\n, curtFrameTotalStepCount=" + curtFrameTotalStepCount +
        "\n, curtFrameIndex=" + curtFrameIndex +
        "\n, dataList=" + "\n" + dataString.toString() +
        "\n" + '}';
  }

  public static class StepData {
    // 步数
    public long step;
    // 卡路里
    public long calorie;
    // 距离
    public long distance;

    @Override
    public String toString() {
      return "Data{" +
          "step=" + step +
          ", calorie=" + calorie +
          ", distance=" + distance +
          '}';
    }
  }

  /**
   * Returns the fixed tag used for this class's log messages and as the prefix of
   * StepDataCollection.TAG.
   */
  public static String getTag() {
    return "q";
  }

  /**
   * Fewer than 8 chars cannot hold the header and return null; exactly 8 give a header with an
   * empty list.
   */
  public static SpecialDateStepData fromChars(char[] chars) {
    if (chars == null || chars.length < 8) {
      Log.e(getTag(), "build: 数据有误");
      return null;
    }
    byte[] recData = DataHelper.converter.charsToBytes(chars);
    int curtDecodeIndex = 0;

    SpecialDateStepData data = new SpecialDateStepData();
    data.year = 2000 + (recData[curtDecodeIndex++] & 0xff);
    data.month = recData[curtDecodeIndex++] & 0xff;
    data.day = recData[curtDecodeIndex++] & 0xff;
    // Each two-byte unsigned read advances the index by 2, so the frame total sits at offset 5 and
    // the frame index at offsets 6–7, ending the header at 8.
    data.curtDayTotalStepCount = DataHelper.converter.readUnsignedShort(recData, curtDecodeIndex);
    curtDecodeIndex += 2;
    data.curtFrameTotalStepCount = recData[curtDecodeIndex++] & 0xff;
    data.curtFrameIndex = DataHelper.converter.readUnsignedShort(recData, curtDecodeIndex);
    curtDecodeIndex += 2;

    if (chars.length > 8) {
      // 说明有数据  8 + 12*n
      if ((chars.length - 8) % 12 == 0) {
        // Each pass consumes exactly 12 bytes, so the index lands on the end once every record is
        // read.
        while (curtDecodeIndex < chars.length) {
          StepData stepData = new StepData();
          stepData.step = DataHelper.converter.readUnsignedInt(recData, curtDecodeIndex);
          curtDecodeIndex += 4;
          stepData.calorie = DataHelper.converter.readUnsignedInt(recData, curtDecodeIndex);
          curtDecodeIndex += 4;
          stepData.distance = DataHelper.converter.readUnsignedInt(recData, curtDecodeIndex);
          curtDecodeIndex += 4;

          data.dataList.add(stepData);
        }
      }
    }
    return data;
  }
}
