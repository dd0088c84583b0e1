/*
 * Shows the user's profile tab: a header with avatar and nickname, a card for the bound watch and
 * its Bluetooth link state, and menu rows that each open another screen. initView wires the menu
 * rows, while onResume fills the header and device card from preferences and the App singleton,
 * and queries the profile over the network when App holds none. Bluetooth state changes arrive
 * through onBleConnectChange once initListener has registered the fragment with BleListenerHub,
 * and are drawn only while isForeground is set, between onResume and onPause. Taps on the avatar,
 * add-device button and device card go to onViewClicked, which puts Bluetooth, location and
 * runtime permission checks in front of the device screens.
 */
package com.rendavio.carwatch.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.device.AddAllDeviceActivity;
import com.rendavio.carwatch.ui.activity.device.DeviceSettingsActivity;
import com.rendavio.carwatch.ui.activity.user.AboutActivity;
import com.rendavio.carwatch.ui.activity.user.AccountActivity;
import com.rendavio.carwatch.ui.activity.user.FAQActivity;
import com.rendavio.carwatch.ui.activity.user.FormListActivity;
import com.rendavio.carwatch.ui.activity.user.SettingsActivity;
import com.rendavio.carwatch.ui.activity.user.SuggestActivity;
import com.rendavio.carwatch.ui.activity.user.UserDataActivity;
import com.rendavio.carwatch.ui.activity.user.UserInfoActivity;
import com.rendavio.carwatch.ui.activity.user.UserLevelActivity;
import com.rendavio.carwatch.ui.activity.user.UserMessageActivity;
import com.rendavio.carwatch.ui.activity.user.UserScoreActivity;
import com.rendavio.carwatch.ui.view.CircleImageView;
import com.rendavio.carwatch.ui.view.MenuItemView;
import com.rendavio.network.base.HttpClientConfig;
import com.rendavio.network.user.QueryUserBaseInfoTask;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.PermissionBuilder;

import app.util.DateUtil;

import app.listener.BleListenerHub;
import app.listener.BleConnectListener;
import app.ui.base2.BaseFragment;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;
import app.common.util.PermissionUtil;

import app.ble.BleManager;

import app.prefs.PreferenceStore;

import java.util.HashSet;
import java.util.List;

public class UserFragment extends BaseFragment implements BleConnectListener {

    /**
     * {@code true} if is foreground, else {@code false}
     */
    public boolean isForeground = false;

    /**
     * Every view field below is assigned by UserFragment_ViewBinding from the inflated layout and
     * set back to null by its unbind, so none of them can be used after unbinding.
     */
    @BindView(R.id.userAvatar_CircleImageView_UserFragment)
    public CircleImageView userAvatarCircleImageView;
    @BindView(R.id.userHoneyName_TextView_UserFragment)
    public TextView userHoneyNameTextView;
    @BindView(R.id.user_device_iv)
    public ImageView userDeviceIv;
    @BindView(R.id.user_my_device_tv)
    public TextView userMyDeviceTv;
    @BindView(R.id.user_device_name_tv)
    public TextView userDeviceNameTv;
    @BindView(R.id.user_device_ble_status_tv)
    public TextView userDeviceBleStatusTv;
    @BindView(R.id.user_device_connect_status_rlyt)
    public RelativeLayout userDeviceStatusRlyt;
    @BindView(R.id.user_device_ble_status_iv)
    public ImageView userDeviceBleStatusIv;
    @BindView(R.id.addDevice_Button_UserFragment)
    public Button addDeviceButton;
    @BindView(R.id.message_MenuItemView_UserFragment)
    public MenuItemView messageMenuItemView;
    @BindView(R.id.summaryResult_MenuItemView_UserFragment)
    public MenuItemView summaryResultMenuItemView;
    @BindView(R.id.userLevel_MenuItemView_UserFragment)
    public MenuItemView userLevelMenuItemView;
    @BindView(R.id.sportReport_MenuItemView_UserFragment)
    public MenuItemView sportReportMenuItemView;
    @BindView(R.id.userData_MenuItemView_UserFragment)
    public MenuItemView userDataMenuItemView;
    @BindView(R.id.accountCenter_MenuItemView_UserFragment)
    public MenuItemView accountCenterMenuItemView;
    @BindView(R.id.userInfo_MenuItemView_UserFragment)
    public MenuItemView userInfoMenuItemView;
    @BindView(R.id.feedback_MenuItemView_UserFragment)
    public MenuItemView feedbackMenuItemView;
    @BindView(R.id.userHelp_MenuItemView_UserFragment)
    public MenuItemView userHelpMenuItemView;
    @BindView(R.id.settings_MenuItemView_UserFragment)
    public MenuItemView settingsMenuItemView;
    @BindView(R.id.about_MenuItemView_UserFragment)
    public MenuItemView aboutMenuItemView;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after
     * process death or a configuration change.
     */
    public UserFragment() {
    }

    @Override
    public void initListener() {
        // Puts this fragment on the hub's listener list; onDestroy takes it off again, so the hub
        // stops calling into a destroyed fragment.
        BleListenerHub.getInstance().listeners.add(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView() {
        // Each row gets an icon, a title and a click target that starts one activity; the
        // messages, data, info and about rows also hide their bottom divider.
        messageMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_messages);
        messageMenuItemView.firstTitleView.setText(R.string.user_item_message);
        messageMenuItemView.underDividerView.setVisibility(View.GONE);
        // This row builds its intent with the application context, while every other row uses
        // mContext.
        messageMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(App.getInstance(), UserMessageActivity.class)));

        summaryResultMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_score);
        summaryResultMenuItemView.firstTitleView.setText(R.string.user_item_score);
        summaryResultMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, UserScoreActivity.class)));

        userLevelMenuItemView.leftIconView.setBackgroundResource(R.mipmap.level_scratch_1);
        userLevelMenuItemView.firstTitleView.setText(R.string.user_level_str);
        userLevelMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, UserLevelActivity.class)));

        sportReportMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_sport_form);
        sportReportMenuItemView.firstTitleView.setText(R.string.user_item_sport_form);
        sportReportMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, FormListActivity.class)));

        userDataMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_data);
        userDataMenuItemView.firstTitleView.setText(R.string.user_item_data);
        userDataMenuItemView.underDividerView.setVisibility(View.GONE);
        userDataMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, UserDataActivity.class)));

        accountCenterMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_detail);
        accountCenterMenuItemView.firstTitleView.setText(R.string.title_account);
        accountCenterMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, AccountActivity.class)));

        userInfoMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_moments);
        userInfoMenuItemView.firstTitleView.setText(R.string.user_info);
        userInfoMenuItemView.underDividerView.setVisibility(View.GONE);
        userInfoMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, UserInfoActivity.class)));

        feedbackMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_suggest);
        feedbackMenuItemView.firstTitleView.setText(R.string.title_suggest);
        feedbackMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, SuggestActivity.class)));


        userHelpMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_help);
        userHelpMenuItemView.firstTitleView.setText(R.string.title_faq);
        userHelpMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, FAQActivity.class)));

        // The settings row sets no left icon, so it shows whatever MenuItemView or the layout
        // gives it by default.
        settingsMenuItemView.firstTitleView.setText(R.string.title_settings);
        settingsMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, SettingsActivity.class)));

        aboutMenuItemView.leftIconView.setBackgroundResource(R.mipmap.user_about);
        aboutMenuItemView.firstTitleView.setText(R.string.user_item_about);
        aboutMenuItemView.underDividerView.setVisibility(View.GONE);
        aboutMenuItemView.setMenuItemViewOnClickListener((v) -> startActivity(new Intent(mContext, AboutActivity.class)));

    }

    /**
     * Nothing is loaded here; onResume fills the views, so they are refreshed each time the tab
     * comes back.
     */
    @Override
    public void initData() {

    }

    /**
     * Paths that start a screen themselves, or that wait on a dialog or a permission result,
     * return early. Only the avatar and the pre-Android 6 device paths set intent and fall through
     * to the shared startActivity at the end.
     */
    @OnClick({R.id.addDevice_Button_UserFragment, R.id.userAvatar_CircleImageView_UserFragment, R.id.user_device_connect_status_rlyt})
    public void onViewClicked(View view) {
        Intent intent = null;
        PermissionBuilder permissionRequest = null;
        RequestCallback resultCallback = null;
        switch (view.getId()) {
            case R.id.addDevice_Button_UserFragment:
                // With Bluetooth off the user is asked to enable it and the flow stops, so the
                // button has to be tapped again once it is on.
                if (!BleManager.getInstance().isEnabled(mContext)) {
                    BleManager.getInstance().enableBluetooth(getActivity());
                    return;
                }
                // This check runs only on API 23 and up, where Bluetooth LE scanning needs
                // location services; if they are off, the user is sent to the location settings
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !DateUtil.isLocationEnabled(mContext)) {
                    DateUtil.openLocationSettings(mContext);
                    return;
                }
                // A device counts as bound only when the success flag is set and a MAC address is
                // stored; in that case the button unbinds the device after a confirmation dialog
                // instead of adding one.
                if (PreferenceStore.getInstance("sport_watch").getBoolean("is_add_success")
                        && !TextUtils.isEmpty(PreferenceStore.getInstance("sport_watch").getString("mac_address"))) {

                    // Dark mode picks a device-default dialog theme; a theme id of 0 lets the
                    // builder use the context's own alert dialog theme.
                    new AlertDialog.Builder(mContext, AppUtils.isDarkMode(mContext) ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth : 0)
                            .setTitle(R.string.help).setMessage(R.string.unbind_device_msg)
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            })
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // The unbind runs in this order: show loading, drop the link,
                                // reset the manager, tell the service it is unbound, then clear
                                // the bound flag.
                                getBaseActivity().showLoadingIfHidden();
                                BleManager.getInstance().disconnect();
                                BleManager.getInstance().reset();

                                if (App.instance.bleService != null) {
                                    App.instance.bleService.notifyState(BleService.UNBOUND);
                                }
                                // Clearing only this flag is enough to make the bound check above
                                // fail on the next tap; the stored MAC address stays in place.
                                PreferenceStore.getInstance("sport_watch").putBoolean("is_add_success", false, true);
                                // Posting on the button runs the block on the UI thread; the
                                // loading dialog stays up for 300 ms before the success toast.
                                addDeviceButton.postDelayed(() -> {
                                    getBaseActivity().hideLoadingDialog();
                                    ToastUtils.showShort(R.string.unbind_success);
                                }, 300);
                            }).setCancelable(false).show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // PermissionX requests background location apart from the others where the OS
                    // needs that (Android 11+), and counts it granted below Android 10.
                    permissionRequest = PermissionX.init(this).permissions(PermissionUtil.getRequiredPermissions());

                    // Runs when some permissions are denied but may still be asked for; the dialog
                    // lists deniedList and asks again when the user taps OK.
                    permissionRequest.explainReasonCallback = (scope, deniedList) -> scope.showRequestReasonDialog(
                            deniedList, getString(R.string.all_permission_tips), getString(R.string.ok)
                    );
                    // Runs for permissions the user denied for good; OK leads to the app's page in
                    // the system settings.
                    permissionRequest.forwardToSettingsCallback = (scope, deniedList) -> scope
                    .showForwardToSettingsDialog(deniedList, getString(R.string.goto_system_settings), getString(R.string.ok));

                    // The add-device screen opens only if every requested permission is granted; a
                    // partial grant ends the flow with no message.
                    resultCallback = (allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            startActivity(new Intent(mContext, AddAllDeviceActivity.class));
                        }
                    };
                    permissionRequest.request(resultCallback);
                    return;
                } else {
                    // Below Android 6 permissions are granted at install, so the intent is just
                    // set here and started by the startActivity at the end.
                    intent = new Intent(mContext, AddAllDeviceActivity.class);
                }
                break;
            case R.id.userAvatar_CircleImageView_UserFragment:
                intent = new Intent(mContext, UserInfoActivity.class);
                break;
            case R.id.user_device_connect_status_rlyt:
                // The device card uses the same permission flow as the add path, but skips the
                // Bluetooth, location and bound checks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionRequest = PermissionX.init(this).permissions(PermissionUtil.getRequiredPermissions());

                    permissionRequest.explainReasonCallback = (scope, deniedList) -> scope.showRequestReasonDialog(
                            deniedList, getString(R.string.all_permission_tips), getString(R.string.ok)
                    );
                    permissionRequest.forwardToSettingsCallback = (scope, deniedList) -> scope
                            .showForwardToSettingsDialog(deniedList, getString(R.string.goto_system_settings), getString(R.string.ok));

                    resultCallback = (allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            startActivity(new Intent(mContext, DeviceSettingsActivity.class));
                        }
                    };
                    permissionRequest.request(resultCallback);
                    return;
                } else {
                    intent = new Intent(mContext, DeviceSettingsActivity.class);
                }
                break;
            // Ids not handled above return here, before startActivity would get a null intent.
            default:
                return;
        }

        startActivity(intent);
    }

    @Override
    public void onBleConnectChange(int code) {
        // The code is a BleService state; updateBleStatus ignores it while the fragment is not in
        // the foreground.
        updateBleStatus(code);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("UserFragment onResume");
        isForeground = true;
        // The name is only written when the stored one is not empty, so an empty preference leaves
        // the text that is already shown.
        String device_name = PreferenceStore.getInstance("sport_watch").getString("device_name");
        if (!TextUtils.isEmpty(device_name)) {
            userDeviceNameTv.setText(device_name);
        }
        // Redraws from the last state App stored, since callbacks that came in while paused were
        // ignored.
        updateBleStatus(App.instance.bleState);

        // The profile cached in App saves a network round trip on each resume. Only when it is
        // null is the query made, and with no network the user just gets a toast and the header
        // stays as it is.
        QueryUserBaseInfoTask.ResultEntity.UserBaseInfo userInfo = App.instance.userInfo;
        if (userInfo != null) {
            updateUserInfo(userInfo);
        } else {
            if (!NetworkUtil.isConnected()){
                ToastUtils.showShort(R.string.network_error);
            } else {
                // The token and user_id come from preferences, the task runs on App.threadPool,
                // and its result comes back through onUserInfoQueried.
                new QueryUserBaseInfoTask().setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                        .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                        .setCallback(this::onUserInfoQueried).start(App.threadPool);
            }
        }
    }

    /**
     * The task is freed first, so it is released on every path. If the fragment is no longer
     * resumed the result is dropped and not cached in App. On status 200 the first result entry
     * becomes App.instance.userInfo, and the view update is posted to the name view so it runs on
     * the UI thread.
     */
    public void onUserInfoQueried(QueryUserBaseInfoTask task, QueryUserBaseInfoTask.ResultEntity resultEntity) {
        task.free();
        if (!this.isResumed()) {
            return;
        }
        if (resultEntity != null && resultEntity.getStatus() == 200) {
            App.instance.userInfo = resultEntity.getResult().get(0);
            userHoneyNameTextView.post(this::refreshUserInfo);
        }
    }

    /**
     * Does nothing unless isForeground is set. With a bound device the card is shown and styled by
     * code; without one the card is hidden.
     */
    public final void updateBleStatus(int code) {
        if (!isForeground) {
            return;
        }
        if (PreferenceStore.getInstance("sport_watch").getBoolean("is_add_success")) {
            userDeviceStatusRlyt.setVisibility(View.VISIBLE);
            // Loads the device thumbnail from AppUtils' URL through Glide's disk cache, and falls
            // back to a bundled image if loading fails.
            Glide.with(mContext).load(AppUtils.getDeviceThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.device_list_wt100).into(userDeviceIv);
            // CONNECTED draws the thumbnail fully opaque (alpha 255) in foreground colors.
            // CONNECTING and DISCONNECTED dim it to alpha 120 with default text colors and differ
            // only in the status text. Any other code keeps the styling already shown.
            switch (code) {
                case BleService.CONNECTED:
                    userDeviceIv.setImageAlpha(255);
                    userMyDeviceTv.setTextColor(getResources().getColor(R.color.foregroundColor));
                    userDeviceNameTv.setTextColor(getResources().getColor(R.color.foregroundColor));
                    userDeviceBleStatusTv.setTextColor(getResources().getColor(R.color.foregroundColor));
                    userDeviceBleStatusIv.setImageResource(R.mipmap.user_ble_connect);
                    userDeviceBleStatusTv.setText(R.string.user_device_ble_connect);
                    break;
                case BleService.CONNECTING:
                    userDeviceIv.setImageAlpha(120);
                    userMyDeviceTv.setTextColor(getResources().getColor(R.color.textDefaultColor));
                    userDeviceNameTv.setTextColor(getResources().getColor(R.color.textDefaultColor));
                    userDeviceBleStatusTv.setTextColor(getResources().getColor(R.color.textDefaultColor));
                    userDeviceBleStatusIv.setImageResource(R.mipmap.user_ble_disconnect);
                    userDeviceBleStatusTv.setText(R.string.user_device_ble_connecting);
                    break;
                case BleService.DISCONNECTED:
                    userDeviceIv.setImageAlpha(120);
                    userMyDeviceTv.setTextColor(getResources().getColor(R.color.textDefaultColor));
                    userDeviceNameTv.setTextColor(getResources().getColor(R.color.textDefaultColor));
                    userDeviceBleStatusTv.setTextColor(getResources().getColor(R.color.textDefaultColor));
                    userDeviceBleStatusIv.setImageResource(R.mipmap.user_ble_disconnect);
                    userDeviceBleStatusTv.setText(R.string.user_device_ble_disconnect);
                    break;
                default:
                    // Ignore
                    break;
            }
        } else {
            userDeviceStatusRlyt.setVisibility(View.GONE);
        }

    }

    /**
     * The avatar is loaded only when the profile has a file name: it is appended to a fixed upload
     * path, resolved through HttpClientConfig, and falls back to the default avatar on error. An
     * empty name keeps the image already shown.
     */
    public final void updateUserInfo(QueryUserBaseInfoTask.ResultEntity.UserBaseInfo info) {
        if (!TextUtils.isEmpty(info.getUserAvatar())) {
            String avatorUrl = HttpClientConfig.getInstance().resolve("http://media.example/uploads/avatar/" + info.getUserAvatar());
            Glide.with(mContext).load(avatorUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_user_avatar_default).into(userAvatarCircleImageView);
        }
        if (!TextUtils.isEmpty(info.getHoneyName())) {
            userHoneyNameTextView.setText(info.getHoneyName());
        } else {
            // The nickname is cleared when the profile has none, so an earlier value does not stay
            // on screen.
            userHoneyNameTextView.setText("");
        }
    }

    /**
     * Reads App.instance.userInfo when it runs rather than when it is posted, so a posted call
     * shows the latest cached profile.
     */
    public void refreshUserInfo() {
        QueryUserBaseInfoTask.ResultEntity.UserBaseInfo info = App.instance.userInfo;
        updateUserInfo(info);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here so Bluetooth callbacks that come in while paused stop touching the views.
        isForeground = false;
        LogUtils.debug("UserFragment onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.debug("UserFragment onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the add in initListener, so the hub drops its reference to this fragment.
        BleListenerHub.getInstance().removeListener(this);
    }

}
