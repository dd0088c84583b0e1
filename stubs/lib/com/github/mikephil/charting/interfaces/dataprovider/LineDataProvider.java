// Stand-in for MPAndroidChart (not served by the registry): keeps the data and settings it is given; the chart draws them plainly.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/** What a line chart tells a fill formatter. */
public interface LineDataProvider {
    LineData getLineData();

    YAxis getAxis(YAxis.AxisDependency dependency);
}
