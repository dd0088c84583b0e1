// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.components;

/** The chart's description, which the plain drawing does not show. */
public class Description extends ComponentBase {
}
