/*
 * Shows the user's profile (gender, birthday, height, weight, nickname, avatar) and lets each
 * field be edited. initData seeds a default profile, shares it through App.instance.userInfo,
 * builds the three pickers and then loads the stored profile either from the server or, when
 * offline, from those defaults. Both load paths end in onUserInfoLoaded on the main thread after
 * initData has returned, so the pickers it updates already exist. Every edit handler writes into
 * userInfo and calls saveUserInfo, which pushes the whole profile to the server and, when a BLE
 * link is up, to the device. Photo picking runs through PhotoPicker, comes back in
 * onActivityResult and is handed to UserPhotoCallback.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.base.HttpClientConfig;
import com.rendavio.network.user.AddUserBaseInfoTask;
import com.rendavio.network.user.ModifyUserBaseInfoTask;
import com.rendavio.network.user.QueryUserBaseInfoTask;
import com.rendavio.network.user.UploadUserAvatarTask;
import com.blankj.utilcode.util.ToastUtils;
import com.yalantis.ucrop.UCrop;

import app.util.DateUtil;

import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.MessageHandler2;
import app.ui.misc.NetworkUtil;
import app.ui.misc.PhotoPicker;
import app.ui.base.BaseActivity;
import app.ui.base.user.UserPhotoCallback;
import app.ui.dialog.GenderDialog;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Field and click bindings are made by UserInfoActivity_ViewBinding, so the annotated views are
 * non-null only between binding and unbind.
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.user_info_photo_iv)
    public ImageView userPhotoIv;
    @BindView(R.id.user_birthday_tv)
    public TextView userBirthdayTv;
    @BindView(R.id.user_height_tv)
    public TextView userHeightTv;
    @BindView(R.id.user_weight_tv)
    public TextView userWeightTv;
    @BindView(R.id.user_gender_tv)
    public TextView userGenderTv;
    @BindView(R.id.account_nickname_tv)
    public TextView accountNicknameTv;
    /**
     * Working copy of the profile that every handler edits; it starts as the same object as
     * App.instance.userInfo, and after a successful load both hold the first server result.
     */
    public QueryUserBaseInfoTask.ResultEntity.UserBaseInfo userInfo;

    public TimePickerView timePicker;
    public OptionsPickerView<String> heightPicker;
    public OptionsPickerView<String> weightPicker;
    public ArrayList<String> heightOptions = new ArrayList<>();
    public ArrayList<String> weightOptions = new ArrayList<>();
    /**
     * Both ranges are inclusive and map straight to picker indexes as value minus minimum: heights
     * 150..200 give 51 options, so 170 sits at index 20; weights 45..100 give 56.
     */
    public int minHeight = 150;
    public int maxHeight = 200;
    public int minWeight = 45;
    public int maxWeight = 100;
    public PhotoPicker photoHelper;

	@Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {

    }

    /**
     * Static so it can serve as the upload callback without holding the activity; the task is
     * freed first, and the global avatar name changes only on status 200 with a non-empty name.
     * The image view is not refreshed here.
     */
    public static void onAvatarUploaded(UploadUserAvatarTask task,
                                        UploadUserAvatarTask.ResultEntity resultEntity) {
        task.free();
        if (resultEntity != null) {
            if (resultEntity.status == 200 && !TextUtils.isEmpty(resultEntity.avatar_name))
                App.instance.userInfo.setUserAvatar(resultEntity.avatar_name);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The loading dialog stays up until onUserInfoLoaded hides it at its end.
        showLoadingDialog(false);
        getTitleView().setText(R.string.user_info);

        // Fills the option lists with the decimal strings "150".."200" and "45".."100"; the pick
        // handlers parse them back to floats.
        int minH = minHeight;
        while (minH <= maxHeight) {
            heightOptions.add(String.valueOf(minH));
            minH++;
        }
        int minW = minWeight;
        while (minW <= maxWeight) {
            weightOptions.add(String.valueOf(minW));
            minW++;
        }

        // Defaults used until the server answers, and kept if it has no profile; putting the same
        // object in App.instance makes offline edits visible to the rest of the app.
        userInfo = new QueryUserBaseInfoTask.ResultEntity.UserBaseInfo();
        userInfo.setSex(1);
        userInfo.setBirth("2000-01-01");
        userInfo.setHeight(170F);
        userInfo.setWeight(65F);
        userInfo.setHoneyName("");
        App.instance.userInfo = userInfo;

        // Posting rather than calling directly delays onUserInfoLoaded(null) until initData has
        // built the pickers it configures; a null entity sends it down the no-profile branch,
        // which shows the network toast.
        if (!NetworkUtil.isConnected()) {
            new Handler(getMainLooper()).post(() -> onUserInfoLoaded(null));
        } else {
            // The query runs on the shared thread pool; onQueryResult then hops back to the UI
            // thread, so it too runs after initData finishes.
            new QueryUserBaseInfoTask()
                    .setToken(SPUtils.getInstance("sport_watch").getString("token"))
                    .setUserID(SPUtils.getInstance("sport_watch").getString("user_id"))
                    .setCallback(this::onQueryResult)
                    .start(App.threadPool);
        }

        // Birthdays can be picked from 1 January 1900 up to the current moment.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        OnTimeSelectListener timeListener = (date, view) -> {
            String birth = DateUtil.formatDate(date, "yyyy-MM-dd");
            userBirthdayTv.setText(birth);
            userInfo.setBirth(birth);
            saveUserInfo(userInfo);
        };
        // type 2 builds the options of a time picker
        PickerOptions timeBuilder = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        timeBuilder.context = this;
        timeBuilder.timeSelectListener = timeListener;
        timeBuilder.textColorCenter = getResources().getColor(R.color.foregroundColor);
        timeBuilder.layoutRes = R.layout.pickerview_time;
        timeBuilder.customListener = null;
        timeBuilder.startDate = startDate;
        timeBuilder.endDate = endDate;
        // Only the first three of the six columns are enabled, which here are year, month and day,
        // matching the yyyy-MM-dd text the listener writes.
        timeBuilder.type = new boolean[]{true, true, true, false, false, false};
        timeBuilder.isDialog = true;
        timeBuilder.itemsVisibleCount = 9;
        timeBuilder.lineSpacingMultiplier = 2.0F;
        timeBuilder.isAlphaGradient = true;
        timePicker = new TimePickerView(timeBuilder);
        // Moves the picker to the bottom of its dialog with 20dp side and bottom margins.
        adjustPickerLayout(timePicker.getDialogContainerLayout(), timePicker.getDialog());


        OnOptionsSelectListener heightListener = this::onHeightPicked;
        // type 1 builds the options of an options picker
        PickerOptions heightBuilder = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        heightBuilder.context = this;
        heightBuilder.optionsSelectListener = heightListener;
        // The custom layout supplies its own buttons: finish calls returnData, which reports the
        // selected index to onHeightPicked, while cancel closes the picker without reporting
        // anything.
        CustomListener heightLayoutListener = layout -> {
            final TextView tvFinish = layout.findViewById(R.id.tv_finish);
            final TextView tvCancel = layout.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                heightPicker.returnData();
                heightPicker.dismiss();
            });
            tvCancel.setOnClickListener(v12 -> heightPicker.dismiss());
        };
        heightBuilder.layoutRes = R.layout.pickerview_custom_options;
        heightBuilder.customListener = heightLayoutListener;
        heightBuilder.textColorCenter = getResources().getColor(R.color.foregroundColor);
        heightBuilder.isDialog = true;
        heightBuilder.isAlphaGradient = false;
        heightBuilder.cancelable = true;
        heightPicker = new OptionsPickerView<>(heightBuilder);
        // A single column is used, so onHeightPicked reads only options1.
        heightPicker.setPicker(heightOptions, null, null);
        adjustPickerLayout(heightPicker.getDialogContainerLayout(), heightPicker.getDialog());

        OnOptionsSelectListener weightListener = this::onWeightPicked;
        PickerOptions weightBuilder = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        weightBuilder.context = this;
        weightBuilder.optionsSelectListener = weightListener;
        // Same custom layout as the height picker, with its title replaced by the weight label.
        CustomListener weightLayoutListener = layout -> {
            ((TextView) layout.findViewById(R.id.pickview_title_tv)).setText(R.string.weight_with_unit);
            final TextView tvFinish = layout.findViewById(R.id.tv_finish);
            final TextView tvCancel = layout.findViewById(R.id.tv_cancel);
            tvFinish.setOnClickListener(v1 -> {
                weightPicker.returnData();
                weightPicker.dismiss();
            });
            tvCancel.setOnClickListener(v12 -> weightPicker.dismiss());
        };
        weightBuilder.layoutRes = R.layout.pickerview_custom_options;
        weightBuilder.customListener = weightLayoutListener;
        weightBuilder.textColorCenter = getResources().getColor(R.color.foregroundColor);
        weightBuilder.isDialog = true;
        weightBuilder.cancelable = true;
        weightPicker = new OptionsPickerView<>(weightBuilder);
        weightPicker.setPicker(weightOptions, null, null);
        adjustPickerLayout(weightPicker.getDialogContainerLayout(), weightPicker.getDialog());

        photoHelper = new PhotoPicker(this);
        // pendingCrop makes camera and gallery results go through UCrop before the image reaches
        // UserPhotoCallback.
        photoHelper.contextListener = new UserPhotoCallback(this);
        photoHelper.pendingCrop = true;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Returns the handler shared by all BaseActivity screens, not one owned by this activity.
     */
    public static MessageHandler2 getPresenter() {
        return BaseActivity.mainHandler;
    }

    /**
     * Crop errors are logged and stop here, and any other result that is not RESULT_OK is dropped
     * for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPicker picker = photoHelper;
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            LogUtils.error(String.valueOf(UCrop.getError(data)));
            return;
        }
        // Any other cancelled or failed result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Path of the picture file named by the picker; only request code 1000 uses it.
        File file = new File(picker.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath(),
                "/picture/" + picker.photoFileName);
        Uri uri;
        switch (requestCode) {
            // The cropped image's URI goes to the callback; with no callback the result is
            // discarded.
            case UCrop.REQUEST_CROP:
                // cropped image
                if (picker.contextListener == null) {
                    return;
                }
                ((UserPhotoCallback) picker.contextListener).onResult(UCrop.getOutput(data));
                return;

            // Logs the error carried in the result data and stops.
            case 96:
                LogUtils.error(UCrop.getError(data).toString());
                return;

            case 1000:
                if (picker.pendingCrop) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(picker.activity,
                                picker.activity.getPackageName() + ".fileprovider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    picker.cropImage(uri);
                    return;
                }
                if (picker.contextListener == null) {
                    return;
                }
                ((UserPhotoCallback) picker.contextListener).onResult(null);
                return;

            case 2000:
                // The result's content URI is resolved to a file path; when none is found the
                // stack trace of a NullPointerException that is never thrown is printed and
                // nothing is delivered.
                String path = DateUtil.getPath(picker.activity, data.getData());
                if (TextUtils.isEmpty(path)) {
                    if (picker.contextListener == null) {
                        return;
                    }
                    // the callback only prints the error
                    new NullPointerException("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u8def\u5f84").printStackTrace();
                    return;
                }
                // The resolved path is wrapped back into a URI by the same Android-version rule as
                // above before cropping.
                if (picker.pendingCrop) {
                    file = new File(path);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(file);
                    } else {
                        uri = FileProvider.getUriForFile(picker.activity,
                                picker.activity.getPackageName() + ".fileprovider", file);
                    }
                    picker.cropImage(uri);
                    return;
                }
                if (picker.contextListener == null) {
                    return;
                }
                ((UserPhotoCallback) picker.contextListener).onResult(null);
                return;

            // Delivers picker.outputUri itself, uncropped, and only when it resolves to a
            // non-empty path.
            case 3000:
                if (TextUtils.isEmpty(DateUtil.getPath(picker.activity, picker.outputUri))) {
                    if (picker.contextListener == null) {
                        return;
                    }
                    // the callback only prints the error
                    new NullPointerException("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u8def\u5f84").printStackTrace();
                    return;
                }
                if (picker.contextListener == null) {
                    return;
                }
                ((UserPhotoCallback) picker.contextListener).onResult(picker.outputUri);
                return;

            default:
                return;
        }
    }

    @OnClick({R.id.user_gender_rlyt,
            R.id.user_height_rlyt,
            R.id.user_weight_rlyt,
            R.id.user_birthday_rlyt,
            R.id.user_info_edit_photo_tv,
            R.id.account_nickname_rlyt,
            R.id.user_info_photo_iv,
            R.id.user_info_container})
    public void onViewClicked(View view) {
        // The keyboard is hidden first for every click, which is all a tap on the container does,
        // since it has no case below.
        hideSoftInput();
        // Cases that open a dialog or popup return early; the three picker cases only choose a
        // picker, which is shown at the end.
        BasePickerView picker = null;
        switch (view.getId()) {
            case R.id.account_nickname_rlyt:
                final EditText nicknameEt = new EditText(context);
                // Filters run in order: nicknameFilter rejects insertions with disallowed
                // characters, then LengthFilter caps the nickname at 8 characters.
                nicknameEt.setFilters(new InputFilter[]{nicknameFilter,
                        new InputFilter.LengthFilter(8)});

                String nickname = userInfo.getHoneyName();
                nicknameEt.setText(nickname);
                nicknameEt.setTextColor(getResources().getColor(R.color.textDefaultColor));
                nicknameEt.setSelection(nicknameEt.getText().length());

                // A theme of 0 makes the builder use the context's default dialog theme; dark mode
                // selects the device-default dialog theme instead.
                AlertDialog.Builder builder = new AlertDialog.Builder(context,
                        AppUtils.isDarkMode(this)
                                ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
                                : 0);
                builder.setTitle(R.string.nickname);
                builder.setView(nicknameEt);
                builder.setPositiveButton(R.string.confirm, (dialog, which) ->
                        onNicknameConfirmed(nicknameEt, dialog, which));
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    KeyboardUtils.hideSoftInput(nicknameEt);
                    dialog.dismiss();
                });
                // Not cancelable, so only the two buttons close it; the keyboard is opened once
                // the dialog is showing.
                builder.setCancelable(false);
                builder.create().show();
                KeyboardUtils.showSoftInput(nicknameEt);
                return;

            case R.id.user_birthday_rlyt:
                picker = timePicker;
                break;

            case R.id.user_gender_rlyt:
                GenderDialog genderDialog = new GenderDialog(this);
                // Sex 1 checks the left button; any other value, or a missing profile, checks the
                // right one.
                QueryUserBaseInfoTask.ResultEntity.UserBaseInfo currentInfo = userInfo;
                (currentInfo != null && currentInfo.getSex() == 1
                        ? genderDialog.leftRadioButton
                        : genderDialog.rightRadioButton).setChecked(true);
                View.OnClickListener confirmListener = clicked -> onGenderSelected(genderDialog, clicked);
                genderDialog.positiveText.setOnClickListener(confirmListener);
                (genderDialog.dialog = new AlertDialog.Builder(genderDialog.context).create()).show();
                Window window = genderDialog.dialog.getWindow();
                window.setContentView(genderDialog.view);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 30);
                window.setWindowAnimations(R.style.BottomDialogAnimation);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return;

            case R.id.user_height_rlyt:
                picker = heightPicker;
                break;

            case R.id.user_weight_rlyt:
                picker = weightPicker;
                break;

            case R.id.user_info_edit_photo_tv:
            case R.id.user_info_photo_iv:
                // From Android M on, storage permissions are asked for at runtime and the photo
                // popup opens only if all are granted; denials add nothing beyond PermissionX's
                // reason and settings dialogs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionBuilder authority = PermissionX.init(this)
                            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    authority.explainReasonCallback = (executor, permissions) ->
                            executor.showRequestReasonDialog(permissions, getString(R.string.storage_tips), getString(R.string.ok));
                    authority.forwardToSettingsCallback = (executor, permissions) ->
                            executor.showForwardToSettingsDialog(permissions, getString(R.string.goto_system_settings), getString(R.string.ok));
                    authority.request((allGranted, grantedList, deniedList) -> {
                        if (allGranted)
                            photoHelper.showPopup(getWindow().getDecorView().getRootView());
                    });
                } else
                    photoHelper.showPopup(getWindow().getDecorView().getRootView());
                break;
        }
        // Shows the chosen picker; it stays null for the container and photo cases.
        if (picker != null) {
            picker.show(view);
        }
    }

    /**
     * Rejects any insertion that contains a character other than an ASCII letter, digit,
     * underscore or a CJK ideograph in U+4E00..U+9FA5.
     */
    public InputFilter nicknameFilter = new InputFilter() {
        public Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The pattern is tested against the whole source, so a paste such as "ab!" is dropped
            // entirely rather than having just "!" removed; returning null keeps the input
            // unchanged.
            if (!pattern.matcher(source).find())
                return null;
            ToastUtils.showShort(R.string.nickname_input_warning);
            return "";
        }
    };

    /**
     * Runs on a pool thread. A null entity or empty result list throws inside the try, is printed,
     * and leaves the default profile in App.instance; the raw entity is still passed on for the UI
     * thread to judge.
     */
    public void onQueryResult(QueryUserBaseInfoTask task,
                              QueryUserBaseInfoTask.ResultEntity resultEntity) {
        task.free();
        try {
            QueryUserBaseInfoTask.ResultEntity.UserBaseInfo userBaseInfo
                    = resultEntity.getResult().get(0);
            App.instance.userInfo = userBaseInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> onUserInfoLoaded(resultEntity));
    }

    public void onGenderSelected(GenderDialog dialog, View view) {
        boolean leftChecked = dialog.leftRadioButton.isChecked();
        userGenderTv.setText(leftChecked ? R.string.male : R.string.female);
        // The left button maps to sex 1 and shows male; the right maps to 2 and shows female.
        userInfo.setSex(leftChecked ? 1 : 2);
        saveUserInfo(userInfo);
        if (dialog.dialog.isShowing()) dialog.dialog.dismiss();
    }

    public void onNicknameConfirmed(EditText nicknameEt, DialogInterface dialog, int which) {
        // Input is trimmed, so a nickname of only spaces counts as empty and is refused with a
        // toast.
        String newNickname = nicknameEt.getText().toString().trim();
        if (TextUtils.isEmpty(newNickname)) {
            ToastUtils.showShort(R.string.empty_input_warning);
            return;
        }
        KeyboardUtils.hideSoftInput(nicknameEt);
        accountNicknameTv.setText(newNickname);
        userInfo.setHoneyName(newNickname);
        App.instance.userInfo.setHoneyName(newNickname);
        saveUserInfo(userInfo);
        ToastUtils.showShort(R.string.change_success);
        // Also stored locally under "user_nickname"; the true flag asks SPUtils to commit
        // synchronously.
        SPUtils.getInstance("sport_watch").put("user_nickname", newNickname, true);
        dialog.dismiss();
    }

    /**
     * options1 indexes heightOptions: index 20 gives "170", shown with the unit string and stored
     * as 170.0.
     */
    public void onHeightPicked(int options1, int options2, int options3, View view) {
        userHeightTv.setText(getString(R.string.user_height_unit, heightOptions.get(options1)));
        userInfo.setHeight(Float.parseFloat(heightOptions.get(options1)));
        App.instance.userInfo.setHeight(userInfo.getHeight());
        saveUserInfo(userInfo);
    }

    /**
     * Same as onHeightPicked over weightOptions: index 20 gives "65".
     */
    public void onWeightPicked(int options1, int options2, int options3, View view) {
        userWeightTv.setText(getString(R.string.user_weight_unit, weightOptions.get(options1)));
        userInfo.setWeight(Float.parseFloat(weightOptions.get(options1)));
        App.instance.userInfo.setWeight(userInfo.getWeight());
        saveUserInfo(userInfo);
    }

    /**
     * Takes the first server result only when the status is 200 and the list is non-empty.
     * Otherwise the defaults stay in use and, if online, are registered on the server as a new
     * profile; offline only a toast appears.
     */
    public final void onUserInfoLoaded(QueryUserBaseInfoTask.ResultEntity resultEntity) {
        if (resultEntity != null && resultEntity.getStatus() == 200
                && resultEntity.getResult().size() > 0) {
            userInfo = resultEntity.getResult().get(0);
        } else {
            QueryUserBaseInfoTask.ResultEntity.UserBaseInfo userBaseInfo = userInfo;
            if (!NetworkUtil.isConnected())
                ToastUtils.showShort(R.string.network_error);
            else {
                new AddUserBaseInfoTask()
                        .setToken(SPUtils.getInstance("sport_watch").getString("token"))
                        .setUserID(SPUtils.getInstance("sport_watch").getString("user_id"))
                        .setSex(userBaseInfo.getSex())
                        .setBirth(userBaseInfo.getBirth())
                        .setHeight(userBaseInfo.getHeight())
                        .setWeight(userBaseInfo.getWeight())
                        .setHoneyName(userBaseInfo.getHoneyName())
                        .setCallback(null)
                        .start(App.threadPool);
            }
        }
        // A profile without a birthday gets the same default as initData so the date parsing below
        // has a value.
        if (userInfo.getBirth() == null) userInfo.setBirth("2000-01-01");
        userGenderTv.setText(userInfo.getSex() == 1 ? R.string.male : R.string.female);
        userBirthdayTv.setText(userInfo.getBirth());
        // Height and weight are truncated for display, so 172.6 shows as 172.
        userHeightTv.setText(getString(R.string.user_height_unit,
                String.valueOf((int) userInfo.getHeight())));
        userWeightTv.setText(getString(R.string.user_weight_unit,
                String.valueOf((int) userInfo.getWeight())));
        accountNicknameTv.setText(userInfo.getHoneyName());

        Date date = DateUtil.parseDate(userInfo.getBirth(), "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The birthday picker opens on the stored date.
        timePicker.setDate(calendar);

        int height = (int) userInfo.getHeight();
        int weight = (int) userInfo.getWeight();
        // Preselects only in-range values: 172 selects index 22, while 210 leaves the picker's
        // selection unchanged.
        if (height >= minHeight && height <= maxHeight) {
            heightPicker.setSelectOptions(height - minHeight);
        }
        if (weight >= minWeight && weight <= maxWeight) {
            weightPicker.setSelectOptions(weight - minWeight);
        }
        // The avatar is loaded only when a file name is stored, falling back to the default
        // drawable if loading fails.
        if (!TextUtils.isEmpty(userInfo.getUserAvatar())) {
            Glide.with(this)
                    .load(HttpClientConfig.getInstance().resolve("http://server.example/uploads/avatar/" + userInfo.getUserAvatar()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_user_avatar_default)
                    .into(userPhotoIv);
        }
        hideLoadingDialog();
    }

    /**
     * Nothing is sent while offline, neither to the server nor to the device; the edit stays only
     * in memory.
     */
    public final void saveUserInfo(QueryUserBaseInfoTask.ResultEntity.UserBaseInfo userInfo) {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        // The full profile is sent on every edit, with no callback, so server failures go
        // unreported.
        new ModifyUserBaseInfoTask()
                .setToken(SPUtils.getInstance("sport_watch").getString("token"))
                .setUserID(SPUtils.getInstance("sport_watch").getString("user_id"))
                .setSex(userInfo.getSex())
                .setBirth(userInfo.getBirth())
                .setHeight(userInfo.getHeight())
                .setWeight(userInfo.getWeight())
                .setHoneyName(userInfo.getHoneyName())
                .setCallback(null)
                .start(App.threadPool);

        // The device receives four chars: sex (normalised to 1 or 2), age derived from the
        // birthday, and height and weight truncated to whole numbers, so 170.0 cm is sent as 170.
        if (App.instance.bleService != null && App.instance.bleService.connected) {
            int age = DateUtil.getAge(DateUtil.parseDate(userInfo.getBirth(), "yyyy-MM-dd"));
            int sex = userInfo.getSex() == 1 ? 1 : 2;
            char[] userInfoData = new char[]{(char) sex, (char) age,
                    (char) userInfo.getHeight(), (char) userInfo.getWeight()};
            DataFrame toSend = ControlFrames.userInfoFrame.copy();
            toSend.frameNum = 1;
            toSend.payload = userInfoData;
            App.instance.bleService.sendFrame(toSend, 10000, 5, 0);
        }
    }

    /**
     * Spans the parent width minus 20dp on each side, anchored at the bottom; the dialog window,
     * when present, slides in from the bottom with a 30% dim.
     */
    public final void adjustPickerLayout(View view, Dialog dialog) {
        final FrameLayout.LayoutParams params
                = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = DateUtil.dpToPx(context, 20F);
        params.rightMargin = DateUtil.dpToPx(context, 20F);
        params.bottomMargin = DateUtil.dpToPx(context, 20F);
        view.setLayoutParams(params);
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Resolves the chosen URI to a local file path and uploads it with the stored token, or null
     * when none is saved; the result arrives in the static onAvatarUploaded.
     */
    public void uploadAvatar(Uri selectedFile) {
        String selectedFilePath = DateUtil.getPath(this, selectedFile);
        UploadUserAvatarTask uk = new UploadUserAvatarTask();
        uk.fileLocalAbsPath = selectedFilePath;
        uk.token = SPUtils.getInstance("sport_watch").getString("token", null);
        uk.callback = UserInfoActivity::onAvatarUploaded;
        uk.startUpload();
    }
}
