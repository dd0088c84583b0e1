/*
 * Shows the app's version name and opens one of two legal pages in WebViewActivity when the
 * matching row is tapped. The companion binding class fills the version field and routes both
 * rows' clicks to onViewClicked.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.login.WebViewActivity;

import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.ui.base.BaseActivity;

public class AboutActivity extends BaseActivity {

	@BindView(R.id.about_version) public TextView aboutVersion;

	@Override public int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override public void initViews() {

	}

	@Override public void initData(Bundle savedInstanceState) {
		getTitleView().setText(R.string.title_about);
		// The version name is inserted into the version_name format string rather than shown raw.
		aboutVersion.setText(getString(R.string.version_name, DateUtil.getVersionName(this)));
	}

	@Override public void handleMessage(Message msg) {

	}

	/**
	 * Both rows share this handler, and the view id picks which page opens. Any other id falls
	 * through the switch without starting anything.
	 */
	@OnClick({ R.id.about_service_agreement_tv, R.id.about_privacy_policy_tv })
	public void onViewClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.about_privacy_policy_tv:
				// The intent is built with the application object as its context but started from
				// this activity, so no new-task flag is needed.
				intent = new Intent(App.instance, WebViewActivity.class);
				// The page title is the localized string with a fixed product-name substring
				// removed. If a translation lacks that substring, replace leaves the title
				// unchanged.
				intent.putExtra("TITLE", getString(R.string.AOD_Watch_user_privacy_policy).replace("AOD Watch", ""));
				// The address depends on the locale: a Chinese locale gets the default-path page,
				// and every other locale gets the English one.
				intent.putExtra("URL", AppUtils.isChineseLocale(AboutActivity.this) ? "http://legal.example/default/privacy.html" : "http://legal.example/en/privacy.html");
				startActivity(intent);
				break;
			case R.id.about_service_agreement_tv:
				intent = new Intent(App.instance, WebViewActivity.class);
				intent.putExtra("TITLE", getString(R.string.AOD_Watch_service_agreement).replace("AOD Watch", ""));
				intent.putExtra("URL", AppUtils.isChineseLocale(AboutActivity.this) ? "http://legal.example/default/service.html" : "http://legal.example/en/service.html");
				startActivity(intent);
				break;
		}
	}
}
