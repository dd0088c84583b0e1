/*
 * Fills BloodActivity's seven annotated view fields by looking up their ids in a source view, and
 * sets them back to null on unbind so that the activity no longer holds the views.
 */
package com.rendavio.carwatch.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.GradientProgressBar;

import butterknife.internal.Utils;

public class BloodActivity_ViewBinding implements Unbinder {

	/**
	 * Cleared by unbind; a null value marks the bindings as already released.
	 */
	public BloodActivity target;

	public BloodActivity_ViewBinding(BloodActivity target, View source) {
		this.target = target;

		// Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
		// view has another type; the quoted field name appears in that error.
		target.dataTimeTv = Utils.findRequiredViewAsType(source, R.id.data_time_tv, "field 'dataTimeTv'", TextView.class);
		target.bloodNumTv = Utils.findRequiredViewAsType(source, R.id.blood_num_tv, "field 'bloodNumTv'", TextView.class);
		target.bloodUnitTv = Utils.findRequiredViewAsType(source, R.id.blood_unit_tv, "field 'bloodUnitTv'", TextView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", GradientProgressBar.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.blood_history_rv, "field 'recyclerView'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.progressBarRemarkRlyt = Utils.findRequiredViewAsType(source, R.id.progressBar_remark_rlyt, "field 'progressBarRemarkRlyt'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		BloodActivity target = this.target;
		// A second unbind call fails here instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each field that the constructor set is nulled, so the activity drops every view
		// reference it got from binding.
		target.dataTimeTv = null;
		target.bloodNumTv = null;
		target.bloodUnitTv = null;
		target.progressBar = null;
		target.recyclerView = null;
		target.swipeRefreshLayout = null;
		target.progressBarRemarkRlyt = null;
	}
}
