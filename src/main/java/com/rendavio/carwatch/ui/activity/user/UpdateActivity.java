/*
 * Shows an app update screen: the "now" button only shows a downloading toast, and the "later"
 * button closes the screen. The three text views are bound but not filled here.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.R;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.base.BaseActivity;

/**
 * APP版本更新界面
 */
public class UpdateActivity extends BaseActivity {

    @BindView(R.id.update_version_tv)
    public TextView updateVersionTv;
    @BindView(R.id.update_size_tv)
    public TextView updateSizeTv;
    @BindView(R.id.update_release_content_tv)
    public TextView updateReleaseContentTv;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_update);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.update_later_btn, R.id.update_now_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No download is started here; only the toast appears.
            case R.id.update_now_btn:
                ToastUtils.showShort("下载中...");
                break;
            case R.id.update_later_btn:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update;
    }
}
