/*
 * Connects AboutActivity to its inflated layout. The constructor fills the activity's version
 * field and attaches click listeners to the two legal rows, and unbind undoes all of it. The row
 * views are kept in fields only so unbind can detach their listeners.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class AboutActivity_ViewBinding implements Unbinder {
	public AboutActivity target;

	public View serviceAgreementView;

	public View privacyPolicyView;

	public AboutActivity_ViewBinding(final AboutActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the layout lacks the id or the view has another type,
		// so a layout change fails at bind time rather than on first use.
		target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
		view = Utils.findRequiredView(source, R.id.about_service_agreement_tv, "method 'onViewClicked'");
		serviceAgreementView = view;
		// DebouncingOnClickListener drops clicks until the main thread runs its queued re-enable,
		// so a double tap opens only one page.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.about_privacy_policy_tv, "method 'onViewClicked'");
		privacyPolicyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AboutActivity target = this.target;
		// A second unbind throws instead of silently passing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.aboutVersion = null;

		// Clearing the listeners drops the anonymous classes' hold on the activity, so the views
		// no longer keep it alive.
		serviceAgreementView.setOnClickListener(null);
		serviceAgreementView = null;
		privacyPolicyView.setOnClickListener(null);
		privacyPolicyView = null;
	}
}
