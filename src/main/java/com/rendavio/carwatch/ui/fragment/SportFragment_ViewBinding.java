/*
 * Binds SportFragment's settings icon, indoor image, tab layout and map view, and sends clicks on
 * the settings icon and the start button to its onViewClicked(View); unbind() clears those fields
 * and listeners, and a second call throws.
 */
package com.rendavio.carwatch.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.amap.api.maps.TextureMapView;
import com.rendavio.carwatch.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SportFragment_ViewBinding implements Unbinder {
  public SportFragment target;

  public View sportSettingsView;

  public View sportStartBtnView;

  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.sport_settings, "field 'sportSettings' and method 'onViewClicked'");
    target.sportSettings = Utils.castView(view, R.id.sport_settings, "field 'sportSettings'", ImageView.class);
    sportSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.indoorBgIv = Utils.findRequiredViewAsType(source, R.id.indoor_bg_iv, "field 'indoorBgIv'", ImageView.class);
    target.sportTabs = Utils.findRequiredViewAsType(source, R.id.sport_tab_layout, "field 'sportTabs'", TabLayout.class);
    target.bgMap = Utils.findRequiredViewAsType(source, R.id.bg_map, "field 'bgMap'", TextureMapView.class);
    // The start button is bound only for its click, so the fragment has no field for it and
    // unbind() only detaches its listener.
    view = Utils.findRequiredView(source, R.id.sport_start_btn, "method 'onViewClicked'");
    sportStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a repeated call fails at the check.
    SportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportSettings = null;
    target.indoorBgIv = null;
    target.sportTabs = null;
    target.bgMap = null;

    sportSettingsView.setOnClickListener(null);
    sportSettingsView = null;
    sportStartBtnView.setOnClickListener(null);
    sportStartBtnView = null;
  }
}
