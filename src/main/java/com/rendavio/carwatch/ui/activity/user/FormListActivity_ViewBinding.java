/*
 * Routes taps on the week and month rows to FormListActivity.onViewClicked through debounced
 * listeners, keeping both views for unbind. Unbind forgets the activity, detaches both listeners
 * and throws if called again.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class FormListActivity_ViewBinding implements Unbinder {
	public FormListActivity target;

	public View weekLayoutView;

	public View monthLayoutView;

	public FormListActivity_ViewBinding(final FormListActivity target, View source) {
		this.target = target;

		View view;
		// A missing row id throws during binding rather than failing silently later.
		view = Utils.findRequiredView(source, R.id.user_sport_from_week_layout, "method 'onViewClicked'");
		weekLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_sport_from_month_layout, "method 'onViewClicked'");
		monthLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		FormListActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only listeners are cleared, since the activity has no bound fields to reset.
		weekLayoutView.setOnClickListener(null);
		weekLayoutView = null;
		monthLayoutView.setOnClickListener(null);
		monthLayoutView = null;
	}
}
