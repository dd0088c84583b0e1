/*
 * Wires AccountActivity's change-password row and quit button to onViewClicked through debounced
 * click listeners, keeping each view so unbind can detach it. The activity has no bound fields, so
 * unbind only clears listeners and its own references. It throws if run twice.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class AccountActivity_ViewBinding implements Unbinder {
	public AccountActivity target;

	public View changePwdView;

	public View quitView;

	public AccountActivity_ViewBinding(final AccountActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the layout lacks the id, naming the method that needed it
		// in the message.
		view = Utils.findRequiredView(source, R.id.account_change_pwd_rlyt, "method 'onViewClicked'");
		changePwdView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.account_quit_bt, "method 'onViewClicked'");
		quitView = view;
		// The debounce drops a second tap that arrives before the main thread re-enables clicks,
		// so a fast double tap runs the logout steps once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AccountActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		changePwdView.setOnClickListener(null);
		changePwdView = null;
		quitView.setOnClickListener(null);
		quitView = null;
	}
}
