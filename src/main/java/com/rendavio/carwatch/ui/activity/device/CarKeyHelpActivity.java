/*
 * Shows the fixed car key help layout and sets its title; it binds no views, reacts to no messages
 * and does no work of its own.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.os.Bundle;
import android.os.Message;

import com.rendavio.carwatch.R;

import app.ui.base.BaseActivity;

public class CarKeyHelpActivity extends BaseActivity {
    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_key_help;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle bundle) {
        getTitleView().setText(R.string.title_key_help);
    }
}
