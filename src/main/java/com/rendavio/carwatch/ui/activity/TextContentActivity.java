/*
 * Shows one of five FAQ entries under a fixed FAQ title, chosen by the int extra "intent_type".
 * initData maps the values 16 to 19 to entries two to five. The value 15, a missing extra and any
 * other value all show the first entry.
 */
package com.rendavio.carwatch.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.rendavio.carwatch.R;

import app.ui.base.BaseActivity;

public class TextContentActivity extends BaseActivity {

    @BindView(R.id.faq_title_tv)
    public TextView faqTitleTv;

    @BindView(R.id.faq_content_tv)
    public TextView faqContentTv;


    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int title = R.string.faq1;
        int content = R.string.faq_content1;
        getTitleView().setText(R.string.title_faq);
        // A missing extra reads as 15. Example: an extra of 17 selects faq3 and faq_content3.
        int type = getIntent().getIntExtra("intent_type", 15);
        switch (type) {
            // default shares the branch of case 15, so unknown values keep the first entry set
            // above.
            default:
            case 15:
                break;
            case 16:
                title = R.string.faq2;
                content = R.string.faq_content2;
                break;
            case 17:
                title = R.string.faq3;
                content = R.string.faq_content3;
                break;
            case 18:
                title = R.string.faq4;
                content = R.string.faq_content4;
                break;
            case 19:
                title = R.string.faq5;
                content = R.string.faq_content5;
                break;
        }
        faqTitleTv.setText(title);
        faqContentTv.setText(content);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_content;
    }
}
