/*
 * Collects feedback: a free-text note plus up to six checkbox categories, sent as an
 * AddSuggestTask on App.threadPool. The submit button validates the note, checks the network,
 * builds the category list and sends the request without a callback. It then thanks the user,
 * clears the form and closes at once. Tapping the container only hides the soft keyboard.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.suggest.AddSuggestTask;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.misc.NetworkUtil;
import app.ui.base.BaseActivity;
import app.prefs.PreferenceStore;

/**
 * 意见反馈界面
 */
public class SuggestActivity extends BaseActivity {

    @BindView(R.id.suggest_checkBox1)
    public CheckBox suggestCheckBox1;
    @BindView(R.id.suggest_checkBox2)
    public CheckBox suggestCheckBox2;
    @BindView(R.id.suggest_checkBox3)
    public CheckBox suggestCheckBox3;
    @BindView(R.id.suggest_checkBox4)
    public CheckBox suggestCheckBox4;
    @BindView(R.id.suggest_checkBox5)
    public CheckBox suggestCheckBox5;
    @BindView(R.id.suggest_checkBox6)
    public CheckBox suggestCheckBox6;
    @BindView(R.id.suggest_note_et)
    public EditText suggestNoteEt;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_suggest);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.suggest_commit_bt, R.id.suggest_container})
    public void onViewClicked(View view) {
        // Runs for both ids before the switch, so a tap on the container just dismisses the
        // keyboard.
        hideSoftInput();
        switch (view.getId()) {
            case R.id.suggest_commit_bt: {
                // Trimmed, so whitespace-only input counts as empty.
                String suggest = suggestNoteEt.getText().toString().trim();
                // Empty notes or notes over 200 characters return silently with no message.
                if (TextUtils.isEmpty(suggest) || suggest.length() > 200) {
                    return;
                }

                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort(R.string.network_error);
                    return;
                }

                // Builds a comma-separated list of the checked box numbers in box order.
                StringBuffer buffer = new StringBuffer();
                if (suggestCheckBox1.isChecked()) {
                    buffer.append("1");
                    buffer.append(",");
                }
                if (suggestCheckBox2.isChecked()) {
                    buffer.append("2");
                    buffer.append(",");
                }
                if (suggestCheckBox3.isChecked()) {
                    buffer.append("3");
                    buffer.append(",");
                }
                if (suggestCheckBox4.isChecked()) {
                    buffer.append("4");
                    buffer.append(",");
                }
                if (suggestCheckBox5.isChecked()) {
                    buffer.append("5");
                    buffer.append(",");
                }
                if (suggestCheckBox6.isChecked()) {
                    // Box 6 is last, so it adds no comma.
                    buffer.append("6");
                }
                String result = buffer.toString();
                // Removes the trailing comma left by boxes 1 to 5. Example: boxes 2 and 5 give
                // "2,5," and become "2,5"; boxes 5 and 6 give "5,6" unchanged; no boxes give an
                // empty string.
                if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                }

                // No callback is set, so the reply is not handled; the toast, reset and finish
                // below happen right away whatever the server answers.
                new AddSuggestTask()
                        .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                        .setSuggest(suggest)
                        .setType(result)
                        .setCallback(null)
                        .start(App.threadPool);

                ToastUtils.showShort(R.string.suggest_tips);
                suggestNoteEt.setText("");
                suggestCheckBox1.setChecked(false);
                suggestCheckBox2.setChecked(false);
                suggestCheckBox3.setChecked(false);
                suggestCheckBox4.setChecked(false);
                suggestCheckBox5.setChecked(false);
                suggestCheckBox6.setChecked(false);
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }
}
