/*
 * Edits two sport preferences in the "sport_watch" store: whether the screen stays on, saved as
 * soon as the switch changes, and a sport target chosen in a two-level options picker. The first
 * level is the target kind (none, distance, time or calories) and the second holds its preset
 * values, each list led by a custom-entry choice. targetTypes, targetValues and getTargetUnit
 * share the same indexes. initData restores the switch, the shown target and the picker's starting
 * indexes, and onOptionPicked writes the chosen text and indexes back, going through a numeric
 * input dialog for custom values.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.rendavio.carwatch.R;

import app.sport.model.TextItem;
import app.ui.base.BaseActivity;
import app.ui.misc.AppUtils;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class SportSettingActivity extends BaseActivity {

    /**
     * These IDs equal the positions of the four target kinds in targetTypes and targetValues, and
     * the type numbers that getTargetUnit maps to units.
     */
    public static final long TARGET_NONE_ID = 0;
    public static final long TARGET_DISTANCE_ID = 1;
    public static final long TARGET_TIME_ID = 2;
    public static final long TARGET_CALORIES_ID = 3;

    @BindView(R.id.keep_screen_on_switch)
    public Switch keepScreenOnSwitch;

    @BindView(R.id.sport_target_tv)
    public TextView sportTargetTv;
    @BindView(R.id.sport_target_num)
    public TextView sportTargetNum;
    @BindView(R.id.sport_target_iv)
    public ImageView sportTargetIv;

    public OptionsPickerView optionsPicker;
    public List<TextItem> targetTypes;
    public List<ArrayList<String>> targetValues;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_setting;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_sport_setting);

        keepScreenOnSwitch.setChecked(PreferenceStore.getInstance("sport_watch").getBoolean("screen_on", false));

        sportTargetTv.setText(R.string.sport_target);

        targetTypes = new ArrayList<>(4);
        targetValues = new ArrayList<>();
        targetTypes.add(new TextItem(TARGET_NONE_ID, getString(R.string.picker_no_target), "", ""));
        targetTypes.add(new TextItem(TARGET_DISTANCE_ID, getString(R.string.picker_distance_target), "", ""));
        targetTypes.add(new TextItem(TARGET_TIME_ID, getString(R.string.picker_time_target), "", ""));
        targetTypes.add(new TextItem(TARGET_CALORIES_ID, getString(R.string.picker_calories_target), "", ""));
        ArrayList<String> distanceValues = new ArrayList<>();
        distanceValues.add(getString(R.string.auto_define));
        distanceValues.add(getString(R.string.picker00));
        distanceValues.add(getString(R.string.picker01));
        distanceValues.add(getString(R.string.picker02));
        distanceValues.add(getString(R.string.picker03));
        distanceValues.add(getString(R.string.picker04));
        distanceValues.add(getString(R.string.picker05));

        ArrayList<String> timeValues = new ArrayList<>();
        timeValues.add(getString(R.string.auto_define));
        timeValues.add(getString(R.string.picker10));
        timeValues.add(getString(R.string.picker11));
        timeValues.add(getString(R.string.picker12));
        timeValues.add(getString(R.string.picker13));
        timeValues.add(getString(R.string.picker14));
        timeValues.add(getString(R.string.picker15));

        ArrayList<String> caloriesValues = new ArrayList<>();
        caloriesValues.add(getString(R.string.auto_define));
        caloriesValues.add(getString(R.string.picker30));
        caloriesValues.add(getString(R.string.picker31));
        caloriesValues.add(getString(R.string.picker32));
        caloriesValues.add(getString(R.string.picker33));
        caloriesValues.add(getString(R.string.picker34));
        caloriesValues.add(getString(R.string.picker35));

        // Index 0, no target, gets an empty list so that both lists keep four entries with
        // matching indexes.
        targetValues.add(new ArrayList<>());
        targetValues.add(distanceValues);
        targetValues.add(timeValues);
        targetValues.add(caloriesValues);
        // Without a stored target the picker opens at the first choice. The stored indexes are
        // read only when a target string exists, and default to -1 if absent, for which
        // getTargetUnit returns an empty unit.
        int option1 = 0;
        int option2 = 0;

        final String sportTarget = PreferenceStore.getInstance("sport_watch").getString("sport_target", "");
        if(!TextUtils.isEmpty(sportTarget)) {
            option1 = PreferenceStore.getInstance("sport_watch").getInt("sport_target_index1", -1);
            option2 = PreferenceStore.getInstance("sport_watch").getInt("sport_target_index2", -1);
            // Example: a stored target "10" with index1 2 shows "10" followed by the time unit.
            final String targetText = sportTarget + getTargetUnit(option1);
            sportTargetNum.setText(targetText);
        }

        final OnOptionsSelectListener listener = this::onOptionPicked;
        final PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        options.context = this;
        options.optionsSelectListener = listener;
        options.textColorCenter = getResources().getColor(R.color.foregroundColor);
        options.outSideColor = getResources().getColor(R.color.bgColorLight);
        options.bgColorWheel = getResources().getColor(R.color.bgColorLight);
        options.textColorTitle = getResources().getColor(R.color.foregroundColor);
        options.textContentTitle = getString(R.string.target_change);
        options.option1 = option1;
        options.option2 = option2;
        options.isDialog = true;
        optionsPicker = new OptionsPickerView<>(options);
        optionsPicker.setPicker(targetTypes, targetValues, null);
    }

    /**
     * Maps a target kind index to its unit string: 1 distance, 2 time, 3 calories. 0 and any other
     * value give an empty string.
     */
    public final String getTargetUnit(int type) {
        String unit = "";
        switch (type) {
            case 1:
                unit = getString(R.string.daily_distance_unit);
                break;

            case 2:
                unit = getString(R.string.daily_time_unit);
                break;

            case 3:
                unit = getString(R.string.daily_heat_unit);
                break;
        }
        return unit;
    }

    /**
     * A first index of 0 stores an empty target. Otherwise both indexes are saved, for a custom
     * entry only once it is confirmed.
     */
    public void onOptionPicked(int option1, int option2, int option3, View v) {
        String sportTarget;
        if(option1 != 0) {
            // The stored target is the chosen preset's display text; for example, option1 1 with
            // option2 3 stores the fourth string of the distance list.
            sportTarget = targetValues.get(option1).get(option2);
            final PreferenceStore ps = PreferenceStore.getInstance("sport_watch");
            if(option2 != 0) {
                ps.putInt("sport_target_index1", option1, false);
                ps.putInt("sport_target_index2", option2, false);
            }
            // the first value of each list lets the user type a custom target
            if(option2 == 0) {
                // Numeric input is capped at four characters, so a custom target is at most 9999.
                final EditText et = new EditText(context);
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                InputFilter[] filters = { new InputFilter.LengthFilter(4) };
                et.setFilters(filters);
                et.setTextColor(getResources().getColor(R.color.textDefaultColor));

                final AlertDialog.Builder builder = new AlertDialog.Builder(context,
                        AppUtils.isDarkMode(this) ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth : 0);
                builder.setTitle(targetTypes.get(option1).text)
                        .setView(et)
                        .setPositiveButton(R.string.confirm, (di, which) -> {
                            final String customTarget = et.getText().toString();
                            // The custom target and its indexes are stored only on confirm.
                            // Cancelling keeps the previous target stored.
                            ps.putInt("sport_target_index1", option1, false);
                            ps.putInt("sport_target_index2", option2, false);
                            // Confirming an empty field stores an empty target, which initData
                            // treats as no target on the next start.
                            PreferenceStore.getInstance("sport_watch").putString("sport_target", customTarget, true);
                            final String targetText = customTarget + getTargetUnit(option1);
                            sportTargetNum.setText(targetText);
                        })
                        .setNegativeButton(R.string.cancel, (di, which) -> {
                            di.dismiss();
                        })
                        .setCancelable(true);
                final Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else {
            // Choosing no target stores an empty string but leaves the old indexes saved, and
            // initData ignores them because the target is empty.
            sportTarget = "";
        }

        // For custom entries the target is stored and displayed by the dialog's confirm button instead.
        if(option1 == 0 || option2 != 0) {
            PreferenceStore.getInstance("sport_watch").putString("sport_target", sportTarget, true);
            final String targetText = sportTarget + getTargetUnit(option1);
            sportTargetNum.setText(targetText);
        }
    }

    @Override
    public void initViews() {
        // The switch state is saved on every change, not on leaving the screen.
        keepScreenOnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceStore.getInstance("sport_watch").putBoolean("screen_on", isChecked, true);
        });
    }
}
