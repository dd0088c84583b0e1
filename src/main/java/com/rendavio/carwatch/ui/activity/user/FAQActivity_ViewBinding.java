/*
 * Attaches a debounced click listener to each of the five question rows. All five forward the
 * clicked view to FAQActivity.onViewClicked, which tells them apart by id. The views are kept in
 * fields only for unbind, which detaches every listener and forgets the activity; calling it twice
 * throws.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class FAQActivity_ViewBinding implements Unbinder {
	public FAQActivity target;

	public View faq1View;

	public View faq2View;

	public View faq3View;

	public View faq4View;

	public View faq5View;

	public FAQActivity_ViewBinding(final FAQActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if its row id is missing, so all five rows must exist in the layout.
		view = Utils.findRequiredView(source, R.id.faq1_rlyt, "method 'onViewClicked'");
		faq1View = view;
		// After any handled click, further clicks on any row are dropped until the main thread
		// re-enables them. Tapping two rows at once therefore opens one page.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.faq2_rlyt, "method 'onViewClicked'");
		faq2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.faq3_rlyt, "method 'onViewClicked'");
		faq3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.faq4_rlyt, "method 'onViewClicked'");
		faq4View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.faq5_rlyt, "method 'onViewClicked'");
		faq5View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		FAQActivity target = this.target;
		// The target is cleared first, so a repeated unbind hits this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Removing each listener drops the anonymous classes' reference to the activity.
		faq1View.setOnClickListener(null);
		faq1View = null;
		faq2View.setOnClickListener(null);
		faq2View = null;
		faq3View.setOnClickListener(null);
		faq3View = null;
		faq4View.setOnClickListener(null);
		faq4View = null;
		faq5View.setOnClickListener(null);
		faq5View = null;
	}
}
