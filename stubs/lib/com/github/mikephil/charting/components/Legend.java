// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.components;

/** Where and how the data-set labels are listed; the plain drawing lists none, so the settings change nothing. */
public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public void setVerticalAlignment(LegendVerticalAlignment value) { }

    public void setOrientation(LegendOrientation value) { }

    public void setDrawInside(boolean value) { }

    public void setFormSize(float size) { }

    public void setFormToTextSpace(float space) { }

    public void setXEntrySpace(float space) { }
}
