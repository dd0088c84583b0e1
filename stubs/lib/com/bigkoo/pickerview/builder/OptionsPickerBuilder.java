// Stand-in for the picker-view library (com.contrarywind:Android-PickerView, not served by the registry): shows the caller's layout in a dialog and hands the selection to its listener.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Builds an OptionsPickerView. */
public class OptionsPickerBuilder {
    private final PickerOptions mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerOptions.context = context;
        mPickerOptions.optionsSelectListener = listener;
    }

    /** The picker's layout; customListener (may be null) wires it. */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = customListener;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        mPickerOptions.textColorTitle = color;
        return this;
    }

    /** The wheels' background colour. */
    public OptionsPickerBuilder setBgColor(int color) {
        mPickerOptions.bgColorWheel = color;
        return this;
    }

    /** The colour around the picker. */
    public OptionsPickerBuilder setOutSideColor(int color) {
        mPickerOptions.outSideColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        mPickerOptions.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder isAlphaGradient(boolean enabled) {
        mPickerOptions.isAlphaGradient = enabled;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mPickerOptions);
    }
}
