// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns a value into a label; subclasses override getFormattedValue. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
