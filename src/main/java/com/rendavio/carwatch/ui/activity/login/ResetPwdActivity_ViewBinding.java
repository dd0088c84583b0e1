/*
 * Connects ResetPwdActivity to its layout. The constructor stores the two password fields and the
 * reset button on the activity, and routes clicks on the button and on the container to
 * onViewClicked through debouncing listeners. unbind clears the fields and both listeners, and a
 * second call throws.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    public ResetPwdActivity target;

    public View resetPwdBtView;

    public View containerView;

    public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
        this.target = target;

        target.etPsd = Utils.findRequiredViewAsType(source, R.id.psd_et, "field 'etPsd'", EditText.class);
        target.etCheckPsd = Utils.findRequiredViewAsType(source, R.id.checkPsd_et, "field 'etCheckPsd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.reset_pwd_bt, "field 'resetPwdBt' and method 'onViewClicked'");
        target.resetPwdBt = Utils.castView(view, R.id.reset_pwd_bt, "field 'resetPwdBt'", Button.class);
        resetPwdBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The container has no field on the activity; ResetPwdActivity handles its tap only
        // through the hideSoftInput call that comes before its switch.
        view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPwdActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPsd = null;
        target.etCheckPsd = null;
        target.resetPwdBt = null;

        resetPwdBtView.setOnClickListener(null);
        resetPwdBtView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
