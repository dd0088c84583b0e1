/*
 * Lists five help questions. Tapping one opens TextContentActivity with an intent_type number
 * chosen by the row.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.TextContentActivity;

import app.ui.base.BaseActivity;

public class FAQActivity extends BaseActivity {

	@Override public int getLayoutId() {
		return R.layout.activity_faq;
	}

	@Override public void initViews() {

	}

	@Override public void initData(Bundle savedInstanceState) {
		getTitleView().setText(R.string.title_faq);
	}

	@Override public void handleMessage(Message msg) {

	}

	/**
	 * Each row maps to a fixed number, faq1 to 15 up to faq5 to 19, so tapping faq3 sends 17.
	 * Unknown ids return without starting anything.
	 */
	@OnClick({ R.id.faq1_rlyt, R.id.faq2_rlyt, R.id.faq3_rlyt, R.id.faq4_rlyt, R.id.faq5_rlyt })
	public void onViewClicked(View view) {
		int type;
		switch (view.getId()) {
			case R.id.faq1_rlyt:
				type = 15;
				break;
			case R.id.faq2_rlyt:
				type = 16;
				break;
			case R.id.faq3_rlyt:
				type = 17;
				break;
			case R.id.faq4_rlyt:
				type = 18;
				break;
			case R.id.faq5_rlyt:
				type = 19;
				break;
			default:
				return;
		}
		startTextContent(type);
	}

	/**
	 * The number travels under the intent_type extra key.
	 */
	public final void startTextContent(int type) {
		Intent intent = new Intent(this, TextContentActivity.class);
		intent.putExtra("intent_type", type);
		startActivity(intent);
	}
}
