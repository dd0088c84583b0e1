/*
 * Binds the update screen's views to its fields, routes update-button clicks to onViewClicked, and
 * releases everything in unbind. The constructor looks up each view in the source view and fails
 * if one is missing or of the wrong type. unbind sets every field to null and detaches the click
 * listener, and it can succeed only once.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.CircleProgress;

public class DeviceUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value means the bindings were already
     * released.
     */
    public DeviceUpdateActivity target;

    /**
     * Kept so that unbind can detach the click listener after the target's button field has been
     * cleared.
     */
    public View updateButtonView;

    public DeviceUpdateActivity_ViewBinding(final DeviceUpdateActivity target, View source) {
        this.target = target;

        target.updateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'updateLayout'", LinearLayout.class);
        target.updateMainLyt = Utils.findRequiredViewAsType(source, R.id.update_main_lyt, "field 'updateMainLyt'", ConstraintLayout.class);
        target.curUpdateContent = Utils.findRequiredViewAsType(source, R.id.cur_update_content, "field 'curUpdateContent'", TextView.class);
        target.circleProgressBarUpdate = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar_update, "field 'circleProgressBarUpdate'", CircleProgress.class);
        target.updateProgressLyt = Utils.findRequiredViewAsType(source, R.id.update_progress_lyt, "field 'updateProgressLyt'", ConstraintLayout.class);
        target.deviceCurVersionTitleTv = Utils.findRequiredViewAsType(source, R.id.device_cur_version_title_tv, "field 'deviceCurVersionTitleTv'", TextView.class);
        target.deviceCurVersionValueTv = Utils.findRequiredViewAsType(source, R.id.device_cur_version_value_tv, "field 'deviceCurVersionValueTv'", TextView.class);
        target.deviceReleaseLogTitleTv = Utils.findRequiredViewAsType(source, R.id.device_release_log_title_tv, "field 'deviceReleaseLogTitleTv'", TextView.class);
        target.deviceReleaseLogContentTv = Utils.findRequiredViewAsType(source, R.id.device_release_log_content_tv, "field 'deviceReleaseLogContentTv'", TextView.class);
        // The button is looked up once and serves both the field and the click handler, so its
        // description names both uses.
        View view = Utils.findRequiredView(source, R.id.device_update_btn, "field 'deviceUpdateBtn' and method 'onViewClicked'");
        target.deviceUpdateBtn = Utils.castView(view, R.id.device_update_btn, "field 'deviceUpdateBtn'", Button.class);
        updateButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.deviceUpdateIv = Utils.findRequiredViewAsType(source, R.id.device_update_iv, "field 'deviceUpdateIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceUpdateActivity target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.updateLayout = null;
        target.updateMainLyt = null;
        target.curUpdateContent = null;
        target.circleProgressBarUpdate = null;
        target.updateProgressLyt = null;
        target.deviceCurVersionTitleTv = null;
        target.deviceCurVersionValueTv = null;
        target.deviceReleaseLogTitleTv = null;
        target.deviceReleaseLogContentTv = null;
        target.deviceUpdateBtn = null;
        target.deviceUpdateIv = null;

        updateButtonView.setOnClickListener(null);
        updateButtonView = null;
    }
}
