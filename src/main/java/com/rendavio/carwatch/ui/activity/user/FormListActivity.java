/*
 * Offers weekly and monthly sport reports, opening SportFormActivity with intent_type 21 for the
 * week row or 22 for the month row.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.rendavio.carwatch.R;

import app.ui.base.BaseActivity;

public class FormListActivity extends BaseActivity {

	@Override public int getLayoutId() {
		return R.layout.activity_form_list;
	}

	@Override public void initViews() {

	}

	@Override public void initData(Bundle savedInstanceState) {
		getTitleView().setText(R.string.user_item_sport_form);
	}

	@Override public void handleMessage(Message msg) {

	}

	/**
	 * Both cases build the same intent and differ only in the number. An unknown id returns before
	 * the shared putExtra and startActivity.
	 */
	@OnClick({ R.id.user_sport_from_week_layout, R.id.user_sport_from_month_layout }) public void onViewClicked(View view) {
		int type;
		Intent intent;
		switch (view.getId()) {
			case R.id.user_sport_from_week_layout:
				type = 21;
				intent = new Intent(this, SportFormActivity.class);
				break;
			case R.id.user_sport_from_month_layout:
				type = 22;
				intent = new Intent(this, SportFormActivity.class);
				break;
			default:
				return;
		}
		// The number goes under the same intent_type key FAQActivity uses for its pages.
		intent.putExtra("intent_type", type);
		startActivity(intent);
	}
}
