/*
 * Message screen of the user section. It sets its layout and title and declares two bound views,
 * the no-message warning and the message list. This class gives those views no data or visibility
 * changes, and handleMessage and initViews do nothing.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rendavio.carwatch.R;

import app.ui.base.BaseActivity;

public class UserMessageActivity extends BaseActivity {
    @BindView(R.id.noMsgWarning_LinearLayout_UserMessageActivity)
    public LinearLayout noMsgWarningView;

    @BindView(R.id.msg_RecyclerView_UserMessageActivity)
    public RecyclerView msgRecyclerView;

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.user_item_message);
    }

    @Override
    public void initViews() {
    }
}
