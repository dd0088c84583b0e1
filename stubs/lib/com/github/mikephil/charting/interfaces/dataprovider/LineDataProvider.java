// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/** What a line chart tells a fill formatter. */
public interface LineDataProvider {
    LineData getLineData();

    YAxis getAxis(YAxis.AxisDependency dependency);
}
