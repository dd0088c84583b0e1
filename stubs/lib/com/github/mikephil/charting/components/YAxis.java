// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() { return dependency; }
}
