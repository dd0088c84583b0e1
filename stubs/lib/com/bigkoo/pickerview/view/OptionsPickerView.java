// Stand-in for the picker-view library (com.contrarywind:Android-PickerView, not served by the registry): shows the caller's layout in a dialog and hands the selection to its listener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * A picker of up to three linked lists on the wheels with ids options1, options2, options3: the
 * second list shown is the one at the first wheel's index, the third the one at both indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews("pickerview_options");
        for (int i = 0; i < 3; i++) {
            wheels[i] = wheel("options" + (i + 1));
            final int level = i;
            if (wheels[i] != null) wheels[i].setOnItemSelectedListener(index -> relink(level));
        }
    }

    /** Sets the lists; a null list hides its wheel. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        if (wheels[0] != null) wheels[0].setAdapter(new ArrayWheelAdapter<>(items1));
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    /** Turns the wheels to the given indexes (kept within the lists). */
    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        int[] options = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            relink(i - 1);
            if (wheels[i] != null) wheels[i].setCurrentItem(options[i]);
        }
    }

    /** Gives the wheels after the one at level the lists its selection leads to. */
    private void relink(int level) {
        int i1 = wheels[0] == null ? 0 : wheels[0].getCurrentItem();
        if (level == 0 && wheels[1] != null) {
            wheels[1].setVisibility(items2 == null ? View.GONE : View.VISIBLE);
            wheels[1].setAdapter(new ArrayWheelAdapter<>(items2 == null || i1 >= items2.size() ? null : items2.get(i1)));
            wheels[1].setCurrentItem(0);
        }
        if (level <= 1 && level >= 0 && wheels[2] != null) {
            int i2 = wheels[1] == null ? 0 : wheels[1].getCurrentItem();
            List<List<T>> lists = items3 == null || i1 >= items3.size() ? null : items3.get(i1);
            wheels[2].setVisibility(items3 == null ? View.GONE : View.VISIBLE);
            wheels[2].setAdapter(new ArrayWheelAdapter<>(lists == null || i2 >= lists.size() ? null : lists.get(i2)));
            wheels[2].setCurrentItem(0);
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener == null) return;
        mPickerOptions.optionsSelectListener.onOptionsSelect(
                wheels[0] == null ? mPickerOptions.option1 : wheels[0].getCurrentItem(),
                wheels[1] == null ? mPickerOptions.option2 : wheels[1].getCurrentItem(),
                wheels[2] == null ? mPickerOptions.option3 : wheels[2].getCurrentItem(), clickView);
    }
}
