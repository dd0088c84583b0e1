/*
 * Shows the add-device help layout under the no_device_title string. Beyond setting that title it
 * loads no data, binds no views and ignores handler messages.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.os.Bundle;
import android.os.Message;

import com.rendavio.carwatch.R;

import app.ui.base.BaseActivity;

public class AddDeviceHelpActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    return R.layout.activity_add_device_help;
  }

  @Override
  public void initData(final Bundle savedInstanceState) {
    getTitleView().setText(R.string.no_device_title);
  }

  @Override
  public void initViews() {

  }

  @Override
  public void handleMessage(final Message msg) {

  }
}
