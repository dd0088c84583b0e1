/*
 * Decodes a list of sport-session headers from a char payload. The first byte is a count, and the
 * rest is a run of 9-byte items. Each item holds an index, a sport mode, a version and a timestamp
 * split into year-since-2000, month, day, hour, minute and second bytes.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.LinkedList;
import java.util.List;

public class SpecialDateSportData {
  public static final String TAG = "SpecialDateSportData." + SpecialDateSportData.class.getSimpleName();

  // 有多少个 数据
  public int count;
  // 用于 建立列表

  public List<SportDataItem> dataList = new LinkedList<>();

  public static class SportDataItem {
    // 索引
    public int index;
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

    @Override
    public String toString() {
      return "Data{" +
          "index=" + index +
          ", sportModel=" + sportModel +
          ", version=" + version +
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
    StringBuilder listStr = new StringBuilder("[\n");
    for (SportDataItem data : dataList) {
      listStr.append(data);
      listStr.append("\n");
    }
    listStr.append("]");
    return "AllDataCount{" +
        "\ncount=" + count +
        "\n, dataList=" + listStr.toString() +
        "\n}"; 
  }

  /**
   * Rejects only null or empty input; a payload holding just the count byte yields a result with
   * that count and an empty list.
   */
  public static SpecialDateSportData fromChars(char[] chars) {
    if (chars == null || chars.length < 1) {
      Log.e(TAG, "build: 数据有误");
      return null;
    }
    byte[] recData = DataHelper.converter.charsToBytes(chars);

    SpecialDateSportData result = new SpecialDateSportData();

    int curtDecodeIdx = 0;
    // The count is stored as sent and is not compared against the number of items actually
    // decoded.
    int count = recData[curtDecodeIdx++] & 0xff;
    result.count = count;

    List<SpecialDateSportData.SportDataItem> data = result.dataList;
    List<SpecialDateSportData.SportDataItem> dataList = new LinkedList<>();
    // After the count byte the remainder must divide by 9. For example, 19 bytes leave 18 and give
    // two items, while 20 bytes leave 19; that case is logged and the list is left empty rather
    // than returning null.
    if ((recData.length - curtDecodeIdx) % 9 != 0) {
      Log.e(TAG, "buildList: 数据有误");
    } else {
      while (curtDecodeIdx < recData.length) {
        SpecialDateSportData.SportDataItem item = new SpecialDateSportData.SportDataItem();
        item.index = recData[curtDecodeIdx++] & 0xff;
        item.sportModel = recData[curtDecodeIdx++] & 0xff;
        item.version = recData[curtDecodeIdx++] & 0xff;
        // The year byte is an offset from 2000, so 24 becomes 2024.
        item.year = 2000 + (recData[curtDecodeIdx++] & 0xff);
        item.month = recData[curtDecodeIdx++] & 0xff;
        item.day = recData[curtDecodeIdx++] & 0xff;
        item.hour = recData[curtDecodeIdx++] & 0xff;
        item.minute = recData[curtDecodeIdx++] & 0xff;
        item.second = recData[curtDecodeIdx++] & 0xff;
        dataList.add(item);
      }
    }
    data.addAll(dataList);
    return result;
  }
}
