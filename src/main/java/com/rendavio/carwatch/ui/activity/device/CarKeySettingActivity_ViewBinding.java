/*
 * Binds CarKeySettingActivity's seven key rows and their enclosing layout from the activity's root
 * view into the activity's fields. findRequiredViewAsType fails if a view is missing from the
 * layout instead of leaving its field null. unbind nulls the target and all eight fields, and a
 * second call throws IllegalStateException.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.MenuItemView;

public class CarKeySettingActivity_ViewBinding implements Unbinder {
    public CarKeySettingActivity target;

    public CarKeySettingActivity_ViewBinding(CarKeySettingActivity carKeySettingActivity, View view) {
        this.target = carKeySettingActivity;
        carKeySettingActivity.carKeyMenuItemView1 = Utils.findRequiredViewAsType(view, R.id.car_key_MenuItemView_1, "field 'carKeyMenuItemView1'", MenuItemView.class);
        carKeySettingActivity.carKeyMenuItemView2 = Utils.findRequiredViewAsType(view, R.id.car_key_MenuItemView_2, "field 'carKeyMenuItemView2'", MenuItemView.class);
        carKeySettingActivity.carKeyMenuItemView3 = Utils.findRequiredViewAsType(view, R.id.car_key_MenuItemView_3, "field 'carKeyMenuItemView3'", MenuItemView.class);
        carKeySettingActivity.carKeyMenuItemView4 = Utils.findRequiredViewAsType(view, R.id.car_key_MenuItemView_4, "field 'carKeyMenuItemView4'", MenuItemView.class);
        carKeySettingActivity.carKeyMenuItemView5 = Utils.findRequiredViewAsType(view, R.id.car_key_MenuItemView_5, "field 'carKeyMenuItemView5'", MenuItemView.class);
        carKeySettingActivity.carKeyMenuItemView6 = Utils.findRequiredViewAsType(view, R.id.car_key_MenuItemView_6, "field 'carKeyMenuItemView6'", MenuItemView.class);
        carKeySettingActivity.carKeyMenuItemView7 = Utils.findRequiredViewAsType(view, R.id.car_key_MenuItemView_7, "field 'carKeyMenuItemView7'", MenuItemView.class);
        carKeySettingActivity.menuItemViewLayout = Utils.findRequiredViewAsType(view, R.id.MenuItemView_layout, "field 'menuItemViewLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CarKeySettingActivity carKeySettingActivity = this.target;
        if (carKeySettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a repeated unbind fail at the null check instead
        // of silently doing nothing.
        this.target = null;
        carKeySettingActivity.carKeyMenuItemView1 = null;
        carKeySettingActivity.carKeyMenuItemView2 = null;
        carKeySettingActivity.carKeyMenuItemView3 = null;
        carKeySettingActivity.carKeyMenuItemView4 = null;
        carKeySettingActivity.carKeyMenuItemView5 = null;
        carKeySettingActivity.carKeyMenuItemView6 = null;
        carKeySettingActivity.carKeyMenuItemView7 = null;
        carKeySettingActivity.menuItemViewLayout = null;
    }
}
