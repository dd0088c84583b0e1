/*
 * Links a ToggleMenuItemView's five view fields to views found by id under a source view. unbind
 * releases them and drops the target as well.
 */
package com.rendavio.carwatch.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class ToggleMenuItemView_ViewBinding implements Unbinder {
  public ToggleMenuItemView target;

  public ToggleMenuItemView_ViewBinding(ToggleMenuItemView target, View source) {
    this.target = target;

    // Every lookup is required and type-checked: a missing view or a wrong type fails binding,
    // with the quoted field name in the message. Lookups run in a different order from the field
    // declarations, which has no effect.
    target.leftIconView = Utils.findRequiredViewAsType(source, R.id.leftIcon_ToggleMenuItemView, "field 'leftIconView'", ImageView.class);
    target.toggleView = Utils.findRequiredViewAsType(source, R.id.toggle_ToggleMenuItemView, "field 'toggleView'", Switch.class);
    target.firstTitleView = Utils.findRequiredViewAsType(source, R.id.firstTitle_ToggleMenuItemView, "field 'firstTitleView'", TextView.class);
    target.secondTitleView = Utils.findRequiredViewAsType(source, R.id.secondTitle_ToggleMenuItemView, "field 'secondTitleView'", TextView.class);
    target.underDividerView = Utils.findRequiredViewAsType(source, R.id.underDivider_ToggleMenuItemView, "field 'underDividerView'", TextView.class);
  }

  @Override
  public void unbind() {
    ToggleMenuItemView target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIconView = null;
    target.toggleView = null;
    target.firstTitleView = null;
    target.secondTitleView = null;
    target.underDividerView = null;
  }
}
