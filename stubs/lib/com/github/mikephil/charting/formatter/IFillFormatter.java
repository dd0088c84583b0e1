// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Tells down (or up) to which y value a filled line is filled. */
public interface IFillFormatter {
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
