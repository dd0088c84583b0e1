/*
 * Decodes a 6-char payload into six IO function items by looking up each char's code in IO_LABELS.
 * parse rejects the whole payload and returns null if the length is wrong or any code has no
 * label. A returned list therefore always holds six items, in payload order.
 */
package app.packet;

import android.text.TextUtils;
import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/** 车IO动态功能控制列表组包 */
public class CarKeyIoDynamicFunctionList {

    public List<IoFunctionItem> ioList = new LinkedList<>();
    /**
     * Typed as HashMap but built as a LinkedHashMap, so iteration follows insertion order (10
     * after 2, 11 after 7) rather than key order. Code 255 maps to the same label that
     * IoFunctionItem uses by default.
     */
    public static final HashMap<Integer, String> IO_LABELS = new LinkedHashMap<>();
    static {
        IO_LABELS.put(0, "关锁");
        IO_LABELS.put(1, "开锁");
        IO_LABELS.put(2, "尾箱(长按)");
        IO_LABELS.put(10, "尾箱(双击)");
        IO_LABELS.put(3, "启动");
        IO_LABELS.put(4, "寻车");
        IO_LABELS.put(5, "左后门");
        IO_LABELS.put(6, "右后门");
        IO_LABELS.put(7, "启动2");
        IO_LABELS.put(11, "启动3");
        IO_LABELS.put(8, "升起车窗");
        IO_LABELS.put(9, "降下车窗");
        IO_LABELS.put(255, "空");
    }

    public static CarKeyIoDynamicFunctionList parse(char[] chars) {

        if (chars == null || chars.length != 6) {
            Log.e("b", "buildFromPayload: 数据长度有误：" + (chars == null ? "null" : chars.length));
            return null;
        }

        final CarKeyIoDynamicFunctionList result = new CarKeyIoDynamicFunctionList();

        IoFunctionItem item;
        // Example: codes 0, 1, 10, 3, 4, 255 give six items. A code such as 12 has no entry, so
        // the method returns null.
        for (char aChar : chars) {
            item = buildItem(aChar);
            if (item != null) {
                result.ioList.add(item);
            } else {
                Log.e("b", "buildFromPayload: 数据有误：" + DataHelper.charsToHex(chars));
                return null;
            }
        }

        return result;
    }

    private static IoFunctionItem buildItem(char aChar) {
        // A missing key yields null, which TextUtils.isEmpty treats as empty, so an unknown code
        // produces no item.
        String label = IO_LABELS.get((int) aChar);
        if (TextUtils.isEmpty(label)) {
            return null;
        } else {
            return new IoFunctionItem(aChar, label);
        }
    }

    @Override
    public String toString() {
        return "CarKeyIoDynamicFunctionList{" +
                "ioList=" + ioList +
                '}';
    }

    /** IO功能项 */
    public static class IoFunctionItem {

        /** 功能标识码 */
        public int function = 255;
        /** 功能标识名 */
        public String label = "空";

        public IoFunctionItem() {
        }

        public IoFunctionItem(int function, String label) {
            this.function = function;
            this.label = label;
        }

        @Override
        public String toString() {
            return "IoFunctionItem{" +
                    "function=" + function +
                    ", label='" + label + '\'' +
                    '}';
        }
    }

}
