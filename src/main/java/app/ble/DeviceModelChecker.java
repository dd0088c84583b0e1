package app.ble;

import android.os.Build;
import android.util.Log;

import java.util.Arrays;

/**
 * <pre>
 *   desc  : 设备型号检验器
 * </pre>
 */
public class DeviceModelChecker {

  /**
   * Upper-cases Build.MODEL and needs an exact match. An entry containing "/" lists several models,
   * each matched on its own.
   */
  public static boolean isListedModel() {

    String[] models =
      {
        "MAR-TL00", "GLK-AL00", "SEA-AL10", "JNY-AL10", "WLZ-AN00",
        "JEF-AN00/JEF-AN20", "CND-AN00", "JER-AN10/JER-AN20",
        "JSC-AN00"
      };

    final String model = Build.MODEL.toUpperCase();
    Log.d(
      "c",
      "checkModel() called with: model = [" +
        model +
        "], models = [" +
        Arrays.toString(models) +
        "]"
    );
    boolean isListedModel = false;
    for (int i = 0; i < models.length; i++) {
      if (Arrays.asList(models[i].split("/")).contains(model)) {
        isListedModel = true;
        break;
      }
    }
    return isListedModel;
  }
}
