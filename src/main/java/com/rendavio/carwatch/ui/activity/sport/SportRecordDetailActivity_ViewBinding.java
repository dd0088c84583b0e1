/*
 * Looks up the four views that SportRecordDetailActivity displays and assigns them to its fields
 * when constructed; findRequiredViewAsType throws if a view is absent or has another type. unbind
 * nulls the same four fields and the target reference, and throws IllegalStateException on a
 * second call.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class SportRecordDetailActivity_ViewBinding implements Unbinder {
  public SportRecordDetailActivity target;

  public SportRecordDetailActivity_ViewBinding(SportRecordDetailActivity target, View source) {
    this.target = target;

    target.sportDetailDateTv = Utils.findRequiredViewAsType(source, R.id.sport_detail_date_tv, "field 'sportDetailDateTv'", TextView.class);
    target.sportDetailDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_detail_distance_tv, "field 'sportDetailDistanceTv'", TextView.class);
    target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
    target.sportDetailRv = Utils.findRequiredViewAsType(source, R.id.sport_detail_rv, "field 'sportDetailRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportDetailDateTv = null;
    target.sportDetailDistanceTv = null;
    target.distanceUnitTv = null;
    target.sportDetailRv = null;
  }
}
