// Stand-in for the picker-view library (com.contrarywind:Android-PickerView, not served by the registry): shows the caller's layout in a dialog and hands the selection to its listener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A date/time picker on the wheels with ids year, month, day, hour, min, second (those whose type
 * flag is off are hidden). The selected date is kept within startDate..endDate; a day past the
 * month's end becomes its last day.
 */
public class TimePickerView extends BasePickerView {
    private static final String[] WHEELS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private int startYear;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews("pickerview_time");
        startYear = pickerOptions.startDate != null ? pickerOptions.startDate.get(Calendar.YEAR) : 1900;
        int endYear = pickerOptions.endDate != null ? pickerOptions.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            wheels[i] = wheel(WHEELS[i]);
            if (wheels[i] == null) continue;
            List<Integer> items = new ArrayList<>();
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) items.add(v);
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
        }
        setDate(pickerOptions.date);
    }

    /** Turns the wheels to the date (now when null). */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        Calendar c = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int value = c.get(FIELDS[i]);
            wheels[i].setCurrentItem(i == 0 ? value - startYear : i == 2 ? value - 1 : value);
        }
    }

    @Override
    public void returnData() {
        Calendar c = Calendar.getInstance();
        if (mPickerOptions.date != null) c.setTimeInMillis(mPickerOptions.date.getTimeInMillis());
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = c.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            if (wheels[i] != null && mPickerOptions.type[i]) {
                values[i] = (Integer) wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
            }
        }
        c.set(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) c.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) c.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), clickView);
    }
}
