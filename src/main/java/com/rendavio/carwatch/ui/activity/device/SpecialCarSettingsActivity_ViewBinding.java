/*
 * Connects the cancel and OK buttons in SpecialCarSettingsActivity's layout to its onViewClicked
 * through debouncing click listeners. Neither view is stored in an activity field. The binding
 * keeps both references only so unbind can remove the listeners, and unbind throws if it has
 * already run.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class SpecialCarSettingsActivity_ViewBinding implements Unbinder {

    public SpecialCarSettingsActivity target;

    public View cancelView;

    public View okView;

    public SpecialCarSettingsActivity_ViewBinding(final SpecialCarSettingsActivity target, View source) {
        this.target = target;
        // Throws if the layout has no view with this id, so both button ids must be present.
        View view = Utils.findRequiredView(source, R.id.car_settings_special_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.car_settings_special_ok, "method 'onViewClicked'");
        okView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        SpecialCarSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the listeners releases the references they hold to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;

        okView.setOnClickListener(null);
        okView = null;

    }
}
