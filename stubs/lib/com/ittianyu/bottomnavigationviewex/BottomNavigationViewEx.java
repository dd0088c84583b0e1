// Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx, not served by the registry): the material bottom navigation view with its extra switches.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** A BottomNavigationView whose item animation can be turned off. */
public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With false, a selected item no longer grows: its label keeps the size of the others
     * (both label appearances become the same caption style).
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (!enable) {
            setItemTextAppearanceActive(com.google.android.material.R.style.TextAppearance_MaterialComponents_Caption);
            setItemTextAppearanceInactive(com.google.android.material.R.style.TextAppearance_MaterialComponents_Caption);
        }
        return this;
    }
}
