/*
 * Decodes a 12-char target-parameter payload into three unsigned 32-bit goals.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

public class TargetParamsData {
  // 卡路里目标
  public long calorieTarget;

  // 距离目标
  public long distanceTarget;

  // 步数目标
  public long stepTarget;

  @Override
  public String toString() {
    return "TargetParamsDataForSport{" +
        "stepTarget=" + stepTarget +
        ", distanceTarget=" + distanceTarget +
        ", calorieTarget=" + calorieTarget +
        '}';
  }

  /**
   * Exactly 12 chars are required; anything else returns null. The values are read as step,
   * distance and calorie at offsets 0, 4 and 8, which differs from the field declaration order, so
   * reordering the reads would swap the goals.
   */
  public static TargetParamsData fromChars(char[] chars) {
    if (chars == null || chars.length != 12) {
      Log.e("TargetParamsData", "buildFromPayload: payload数据长度有误");
      return null;
    }
    byte[] valBts = DataHelper.converter.charsToBytes(chars);

    TargetParamsData data = new TargetParamsData();
    int curtIndex = 0;
    data.stepTarget = DataHelper.converter.readUnsignedInt(valBts, curtIndex);
    curtIndex += 4;
    data.distanceTarget = DataHelper.converter.readUnsignedInt(valBts, curtIndex);
    curtIndex += 4;
    data.calorieTarget = DataHelper.converter.readUnsignedInt(valBts, curtIndex);
    return data;
  }
}
