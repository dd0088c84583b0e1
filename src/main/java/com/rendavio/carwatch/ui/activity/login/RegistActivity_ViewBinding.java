/*
 * Connects RegistActivity to its layout. The constructor finds the account, code and two password
 * fields, the chronometer and the register button by id and stores them on the activity. It gives
 * the chronometer, the register button and the container a debouncing click listener that forwards
 * to onViewClicked. unbind clears those fields and listeners and throws if called a second time.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class RegistActivity_ViewBinding implements Unbinder {
    public RegistActivity target;

    /**
     * This and the next two fields are kept only so unbind can detach each view's listener.
     */
    public View chronometerView;

    public View registBtView;

    public View containerView;

    public RegistActivity_ViewBinding(RegistActivity target, View source) {
        this.target = target;

        target.etAccount = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'etAccount'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'etCode'", EditText.class);
        View view;
        // The chronometer is looked up once, cast to Chronometer for the field and also used as a
        // click source, so tapping it is what requests a code.
        view = Utils.findRequiredView(source, R.id.chronometer, "field 'chronometer' and method 'onViewClicked'");
        target.chronometer = Utils.castView(view, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        chronometerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.psd_et, "field 'etPsd'", EditText.class);
        target.etCheckPsd = Utils.findRequiredViewAsType(source, R.id.checkPsd_et, "field 'etCheckPsd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_bt, "field 'btRegist' and method 'onViewClicked'");
        target.btRegist = Utils.castView(view, R.id.register_bt, "field 'btRegist'", Button.class);
        registBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The container has no field on the activity; it is bound only so taps outside the inputs
        // reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the six activity fields, then removes the three click listeners and drops the held
     * views.
     */
    @Override
    public void unbind() {
        RegistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.etCode = null;
        target.chronometer = null;
        target.etPsd = null;
        target.etCheckPsd = null;
        target.btRegist = null;

        chronometerView.setOnClickListener(null);
        chronometerView = null;
        registBtView.setOnClickListener(null);
        registBtView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
