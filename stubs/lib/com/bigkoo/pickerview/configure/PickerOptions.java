// Stand-in for the picker-view library (com.contrarywind:Android-PickerView, not served by the registry): shows the caller's layout in a dialog and hands the selection to its listener.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Everything a picker is built from. layoutRes 0 means the layout named pickerview_options / pickerview_time. */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;

    // options picker
    public int option1, option2, option3;

    // time picker: which of year, month, day, hour, minute, second are shown
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public int layoutRes;
    public Context context;
    public String textContentTitle;
    public int textColorTitle = 0xff000000;
    public int bgColorWheel = 0xffffffff;
    public int textColorOut = 0xffa8a8a8;
    public int textColorCenter = 0xff2a2a2a;
    public int outSideColor = -1;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isDialog;
    public boolean cancelable = true;
    public int itemsVisibleCount = 9;
    public boolean isAlphaGradient;

    /** buildType is TYPE_PICKER_OPTIONS or TYPE_PICKER_TIME; each picker view finds its own default layout. */
    public PickerOptions(int buildType) {
    }
}
