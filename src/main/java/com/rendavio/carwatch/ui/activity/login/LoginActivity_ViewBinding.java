/*
 * Connects LoginActivity to its inflated layout. The constructor looks up the two text fields and
 * the login button by id and stores them in the activity's fields. It also attaches a debouncing
 * click listener to six views, and each listener forwards to the activity's single
 * onViewClicked(View). Views that carry a listener are kept in this object so unbind can detach
 * them later. Fields on the activity are usable only after construction, and unbind may run once,
 * since a second call throws.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null to detect a repeated call.
     */
    public LoginActivity target;

    /**
     * Held only so unbind can remove its listener; the five View fields below serve the same
     * purpose for their views.
     */
    public View loginBtView;

    public View containerView;

    public View forgetPwdView;

    public View wechatLoginView;

    public View qqLoginView;

    public View newUserView;

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw when an id is missing from source or
     * the view has another type, so a layout lacking any of these ids fails here rather than at
     * first use.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEt'", EditText.class);
        target.psdEt = Utils.findRequiredViewAsType(source, R.id.psd_et, "field 'psdEt'", EditText.class);
        View view;
        // The login button is both stored on the activity and made clickable, so one lookup feeds
        // both castView and the listener.
        view = Utils.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onViewClicked'");
        target.loginBt = Utils.castView(view, R.id.login_bt, "field 'loginBt'", Button.class);
        loginBtView = view;
        // Every listener passes the clicked view on, so onViewClicked has to tell the six sources
        // apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'onViewClicked'");
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wc_iv, "method 'onViewClicked'");
        wechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_qq_iv, "method 'onViewClicked'");
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_new_user_tv, "method 'onViewClicked'");
        newUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the activity's fields first, then removes each listener so no view keeps a reference
     * to the activity through its anonymous listener.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usernameEt = null;
        target.psdEt = null;
        target.loginBt = null;

        loginBtView.setOnClickListener(null);
        loginBtView = null;
        containerView.setOnClickListener(null);
        containerView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        wechatLoginView.setOnClickListener(null);
        wechatLoginView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        newUserView.setOnClickListener(null);
        newUserView = null;
    }
}
