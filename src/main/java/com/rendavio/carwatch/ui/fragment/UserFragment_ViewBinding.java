/*
 * Connects UserFragment to its inflated layout. The constructor finds each view by id, casts it to
 * the field's type and stores it on the fragment. It gives the avatar, device card and add-device
 * button click listeners that all forward to onViewClicked, and keeps those three views so unbind
 * can detach their listeners. unbind then sets every view field on the fragment to null, and it
 * may be called only once.
 */
package com.rendavio.carwatch.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.CircleImageView;
import com.rendavio.carwatch.ui.view.MenuItemView;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    public UserFragment target;

    /**
     * This and the next two fields are kept only so unbind can remove their click listeners.
     */
    public View addDeviceView;

    public View deviceStatusView;

    public View avatarView;

    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming the field and method if the id is missing
        // from the layout, so a layout that loses this view fails here at bind time and not on a
        // later use.
        view = Utils.findRequiredView(source, R.id.userAvatar_CircleImageView_UserFragment, "field 'userAvatarCircleImageView' and method 'onViewClicked'");
        // castView checks that the found view is the field's type, and throws with the field name
        // if it is not.
        target.userAvatarCircleImageView = Utils.castView(view, R.id.userAvatar_CircleImageView_UserFragment, "field 'userAvatarCircleImageView'", CircleImageView.class);
        this.avatarView = view;
        // ButterKnife's debouncing listener drops a click that comes in quick succession after
        // another, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views with no click handling are found and cast in one step.
        target.userHoneyNameTextView = Utils.findRequiredViewAsType(source, R.id.userHoneyName_TextView_UserFragment, "field 'userHoneyNameTextView'", TextView.class);
        target.userDeviceIv = Utils.findRequiredViewAsType(source, R.id.user_device_iv, "field 'userDeviceIv'", ImageView.class);
        target.userMyDeviceTv = Utils.findRequiredViewAsType(source, R.id.user_my_device_tv, "field 'userMyDeviceTv'", TextView.class);
        target.userDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.user_device_name_tv, "field 'userDeviceNameTv'", TextView.class);
        target.userDeviceBleStatusTv = Utils.findRequiredViewAsType(source, R.id.user_device_ble_status_tv, "field 'userDeviceBleStatusTv'", TextView.class);
        // The device card is bound like the avatar; its tap also goes to onViewClicked, which
        // tells the sources apart by view id.
        view = Utils.findRequiredView(source, R.id.user_device_connect_status_rlyt, "field 'userDeviceStatusRlyt' and method 'onViewClicked'");
        target.userDeviceStatusRlyt = Utils.castView(view, R.id.user_device_connect_status_rlyt, "field 'userDeviceStatusRlyt'", RelativeLayout.class);
        this.deviceStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.userDeviceBleStatusIv = Utils.findRequiredViewAsType(source, R.id.user_device_ble_status_iv, "field 'userDeviceBleStatusIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.addDevice_Button_UserFragment, "field 'addDeviceButton' and method 'onViewClicked'");
        target.addDeviceButton = Utils.castView(view, R.id.addDevice_Button_UserFragment, "field 'addDeviceButton'", Button.class);
        this.addDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The menu rows are only stored here; their click handlers are set in
        // UserFragment.initView.
        target.messageMenuItemView = Utils.findRequiredViewAsType(source, R.id.message_MenuItemView_UserFragment, "field 'messageMenuItemView'", MenuItemView.class);
        target.summaryResultMenuItemView = Utils.findRequiredViewAsType(source, R.id.summaryResult_MenuItemView_UserFragment, "field 'summaryResultMenuItemView'", MenuItemView.class);
        target.userLevelMenuItemView = Utils.findRequiredViewAsType(source, R.id.userLevel_MenuItemView_UserFragment, "field 'userLevelMenuItemView'", MenuItemView.class);
        target.sportReportMenuItemView = Utils.findRequiredViewAsType(source, R.id.sportReport_MenuItemView_UserFragment, "field 'sportReportMenuItemView'", MenuItemView.class);
        target.userDataMenuItemView = Utils.findRequiredViewAsType(source, R.id.userData_MenuItemView_UserFragment, "field 'userDataMenuItemView'", MenuItemView.class);
        target.accountCenterMenuItemView = Utils.findRequiredViewAsType(source, R.id.accountCenter_MenuItemView_UserFragment, "field 'accountCenterMenuItemView'", MenuItemView.class);
        target.userInfoMenuItemView = Utils.findRequiredViewAsType(source, R.id.userInfo_MenuItemView_UserFragment, "field 'userInfoMenuItemView'", MenuItemView.class);
        target.feedbackMenuItemView = Utils.findRequiredViewAsType(source, R.id.feedback_MenuItemView_UserFragment, "field 'feedbackMenuItemView'", MenuItemView.class);
        target.userHelpMenuItemView = Utils.findRequiredViewAsType(source, R.id.userHelp_MenuItemView_UserFragment, "field 'userHelpMenuItemView'", MenuItemView.class);
        target.settingsMenuItemView = Utils.findRequiredViewAsType(source, R.id.settings_MenuItemView_UserFragment, "field 'settingsMenuItemView'", MenuItemView.class);
        target.aboutMenuItemView = Utils.findRequiredViewAsType(source, R.id.about_MenuItemView_UserFragment, "field 'aboutMenuItemView'", MenuItemView.class);
    }

    @Override
    public void unbind() {
        UserFragment target = this.target;
        // A second call throws, since target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be freed while the fragment lives on, and any later
        // use of them throws a NullPointerException.
        target.userAvatarCircleImageView = null;
        target.userHoneyNameTextView = null;
        target.userDeviceIv = null;
        target.userMyDeviceTv = null;
        target.userDeviceNameTv = null;
        target.userDeviceBleStatusTv = null;
        target.userDeviceStatusRlyt = null;
        target.userDeviceBleStatusIv = null;
        target.addDeviceButton = null;
        target.messageMenuItemView = null;
        target.summaryResultMenuItemView = null;
        target.userLevelMenuItemView = null;
        target.sportReportMenuItemView = null;
        target.userDataMenuItemView = null;
        target.accountCenterMenuItemView = null;
        target.userInfoMenuItemView = null;
        target.feedbackMenuItemView = null;
        target.userHelpMenuItemView = null;
        target.settingsMenuItemView = null;
        target.aboutMenuItemView = null;

        // The three listeners reach the fragment through target, so removing them breaks the link
        // from the views back to the fragment.
        avatarView.setOnClickListener(null);
        avatarView = null;
        deviceStatusView.setOnClickListener(null);
        deviceStatusView = null;
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
    }
}
