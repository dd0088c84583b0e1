/*
 * Decodes a car key's function on/off flags from a 4-char payload into a list of labelled items,
 * and looks items up by label. parse converts the chars to bytes and reads six bits of the first
 * byte in a fixed order. findItemByLabel then searches that list by exact label text.
 */
package app.packet;

import android.util.Log;

import com.yunfeng.android.ble.data.DataHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/** 车钥匙功能开关组包 */
public class CarKeyFunctionToggleList {

    public List<FunctionToggleItem> toggleItems = new LinkedList<>();

    /** 解析开关数据 */
    public static CarKeyFunctionToggleList parse(char[] chars) {

        // Null or any length other than 4 is rejected with null. Of the 4 bytes, only the first is
        // ever read.
        if (chars == null || chars.length != 4) {
            Log.e("a", "build: 数据有误");
            return null;
        }

        CarKeyFunctionToggleList result = new CarKeyFunctionToggleList();

        // int8
        byte[] bytes = DataHelper.converter.charsToBytes(chars);

        // A byte with bit 7 set is sign-extended to int, so this log line shows 32 binary digits.
        Log.d("a", "build: toggles=" + Integer.toBinaryString(bytes[0]));
        FunctionToggleItem item = new FunctionToggleItem();

        item.label = "关锁开关位";
        // Each flag is masked, then shifted down to 0 or 1. For example, a first byte of 0x25
        // (binary 100101) gives the six items 1, 0, 1, 0, 0, 1 in this order.
        item.toggle = 1 & bytes[0];
        result.toggleItems.add(item);

        item = new FunctionToggleItem();
        item.label = "开锁开关位";
        item.toggle = (2 & bytes[0]) >>> 1;
        result.toggleItems.add(item);

        item = new FunctionToggleItem();
        item.label = "开后尾箱开关位";
        item.toggle = (4 & bytes[0]) >>> 2;
        result.toggleItems.add(item);

        item = new FunctionToggleItem();
        item.label = "启动开关位";
        item.toggle = (8 & bytes[0]) >>> 3;
        result.toggleItems.add(item);

        item = new FunctionToggleItem();
        item.label = "熄火开关位";
        item.toggle = (16 & bytes[0]) >>> 4;
        result.toggleItems.add(item);

        item = new FunctionToggleItem();
        item.label = "寻车开关位";
        item.toggle = (32 & bytes[0]) >>> 5;
        result.toggleItems.add(item);

        return result;
    }

    /** 根据开关名称来查询开关 */
    public FunctionToggleItem findItemByLabel(String label) {
        // Returns the first item whose label equals the argument, or null when none does. The
        // label must match the Chinese text used in parse exactly.
        FunctionToggleItem item =  null;
        for (FunctionToggleItem i : toggleItems) {
            if (Objects.equals(label, i.label)) {
                item = i;
                break;
            }
        }
        return item;
    }

    @Override
    public String toString() {
        return "CarKeyFunctionToggleList{" +
                "toggleList=" + toggleItems +
                '}';
    }

    /** 功能开关数据项 */
    public static class FunctionToggleItem {
        public String label;
        public int toggle;

        @Override
        public String toString() {
            return "FunctionToggleItem{" +
                    "label='" + label + '\'' +
                    ", toggle=" + toggle +
                    '}';
        }
    }

}
