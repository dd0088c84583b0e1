/*
 * Fills MainActivity's bottom navigation bar and ViewPager fields from the given layout root, and
 * clears them on unbind. Each lookup throws if its id is missing or the view has another type.
 */
package com.rendavio.carwatch.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.bottomNavView = Utils.findRequiredViewAsType(source
                , R.id.main_bottom_nav_view, "field 'bottomNavView'", BottomNavigationViewEx.class);
        target.vp = Utils.findRequiredViewAsType(source
                , R.id.main_viewpager, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Because target is cleared before the fields, a repeated unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavView = null;
        target.vp = null;
    }
}
