// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.components;

/** The x axis; its labels are drawn level along the bottom, wherever the caller places them. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public void setPosition(XAxisPosition position) { }

    public void setLabelRotationAngle(float angle) { }
}
