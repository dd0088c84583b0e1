// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Settings every chart part has. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    public void setTextColor(int color) { mTextColor = color; }

    public int getTextColor() { return mTextColor; }

    /** Labels are drawn in the paint's own size. */
    public void setTextSize(float size) { }
}
