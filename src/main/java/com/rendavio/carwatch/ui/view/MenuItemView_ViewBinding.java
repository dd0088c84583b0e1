/*
 * Connects a MenuItemView's six view fields to views found by id under a source view, and later
 * releases them. The constructor fills every field. unbind clears those fields and the stored
 * target, so this object no longer holds the row or its views.
 */
package com.rendavio.carwatch.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class MenuItemView_ViewBinding implements Unbinder {
  public MenuItemView target;

  public MenuItemView_ViewBinding(MenuItemView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail, and the
    // quoted field name appears in that error.
    target.leftIconView = Utils.findRequiredViewAsType(source, R.id.leftIcon_MenuItemView, "field 'leftIconView'", ImageView.class);
    target.rightIconView = Utils.findRequiredViewAsType(source, R.id.rightIcon_MenuItemView, "field 'rightIconView'", ImageView.class);
    target.firstTitleView = Utils.findRequiredViewAsType(source, R.id.firstTitle_MenuItemView, "field 'firstTitleView'", TextView.class);
    target.secondTitleView = Utils.findRequiredViewAsType(source, R.id.secondTitle_MenuItemView, "field 'secondTitleView'", TextView.class);
    target.underDividerView = Utils.findRequiredViewAsType(source, R.id.underDivider_MenuItemView, "field 'underDividerView'", TextView.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView_Button_MenuItemView, "field 'touchView'", Button.class);
  }

  @Override
  public void unbind() {
    MenuItemView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIconView = null;
    target.rightIconView = null;
    target.firstTitleView = null;
    target.secondTitleView = null;
    target.underDividerView = null;
    target.touchView = null;
  }
}
