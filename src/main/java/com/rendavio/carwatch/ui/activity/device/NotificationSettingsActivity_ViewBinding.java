/*
 * Wires NotificationSettingsActivity to its layout. The constructor looks up each of the four
 * switch views in the source view and stores it as a Switch in the matching activity field. It
 * then attaches a debouncing click listener that forwards to onViewClicked. The binding keeps its
 * own reference to every view so unbind can detach those listeners and null the activity's fields.
 * unbind may run once; a second call finds target null and throws.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; that null is how a repeated unbind is detected.
     */
    public NotificationSettingsActivity target;
    public View wechatSwitchView;
    public View qqSwitchView;
    public View msgSwitchView;
    public View noticeSwitchView;

    public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target, View source) {
        this.target = target;

        // findRequiredView throws with this description if the layout lacks the id, so the layout
        // must contain all four switches.
        View view = Utils.findRequiredView(source, R.id.notice_wechat_setting_switch, "field 'noticeWechatSettingSwitch' and method 'onViewClicked'");
        // castView checks that the found view is a Switch; any other widget type under this id
        // raises an error naming the field.
        target.noticeWechatSettingSwitch = Utils.castView(view, R.id.notice_wechat_setting_switch, "field 'noticeWechatSettingSwitch'", Switch.class);
        wechatSwitchView = view;
        // DebouncingOnClickListener ignores further clicks until its pending reset runs on the
        // main thread, so a burst of taps calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.notice_qq_setting_switch, "field 'noticeQqSettingSwitch' and method 'onViewClicked'");
        target.noticeQqSettingSwitch = Utils.castView(view2, R.id.notice_qq_setting_switch, "field 'noticeQqSettingSwitch'", Switch.class);
        qqSwitchView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.msg_setting_switch, "field 'noticeMsgSettingSwitch' and method 'onViewClicked'");
        target.noticeMsgSettingSwitch = Utils.castView(view3, R.id.msg_setting_switch, "field 'noticeMsgSettingSwitch'", Switch.class);
        msgSwitchView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.notice_setting_switch, "field 'noticeSettingSwitch' and method 'onViewClicked'");
        target.noticeSettingSwitch = Utils.castView(view4, R.id.notice_setting_switch, "field 'noticeSettingSwitch'", Switch.class);
        noticeSwitchView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        NotificationSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before anything else, so a repeat call is rejected even if a later
        // step here failed.
        this.target = null;
        target.noticeWechatSettingSwitch = null;
        target.noticeQqSettingSwitch = null;
        target.noticeMsgSettingSwitch = null;
        target.noticeSettingSwitch = null;
        // Removing the listeners drops the anonymous classes' references to the activity, so these
        // views no longer keep it reachable.
        wechatSwitchView.setOnClickListener(null);
        wechatSwitchView = null;

        qqSwitchView.setOnClickListener(null);
        qqSwitchView = null;

        msgSwitchView.setOnClickListener(null);
        msgSwitchView = null;

        noticeSwitchView.setOnClickListener(null);
        noticeSwitchView = null;

    }
}
