/*
 * Finds SportRecordActivity's record list view by id in the constructor and clears it in unbind,
 * which also drops the target reference, so a second unbind throws IllegalStateException.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class SportRecordActivity_ViewBinding implements Unbinder {
  public SportRecordActivity target;

  public SportRecordActivity_ViewBinding(SportRecordActivity target, View source) {
    this.target = target;

    target.sportRecordRcv = Utils.findRequiredViewAsType(source, R.id.sport_record_rcv, "field 'sportRecordRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportRecordRcv = null;
  }
}
