/*
 * Holds a weekday picker made of seven checkboxes, with a title, a cancel text and a confirm text.
 * The layout is inflated once in the constructor, and each view is a public field that the caller
 * reads or wires up. The constructor never creates or shows the AlertDialog. The caller must
 * assign dialog before the cancel text can be tapped.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendavio.carwatch.R;

public class AlarmRepeatDialog {

    public Context context;

    public AlertDialog dialog;
    public TextView negativeText;
    public TextView positiveText;
    public TextView titleText;
    public CheckBox mondayCheckBox;
    public CheckBox tuesdayCheckBox;
    public CheckBox wednesdayCheckBox;
    public CheckBox thursdayCheckBox;
    public CheckBox fridayCheckBox;
    public CheckBox saturdayCheckBox;
    public CheckBox sundayCheckBox;

    public View view;

    public AlarmRepeatDialog(Context context) {
        this.context = context;

        Context wrapper = new ContextThemeWrapper(context, R.style.BottomDialog);
        LayoutInflater inflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = LayoutInflater.from(context).inflate(R.layout.checkbox_dialog_layout, null);
        negativeText = view.findViewById(R.id.dialog_negative_tv);
        positiveText = view.findViewById(R.id.dialog_positive_tv);
        titleText = view.findViewById(R.id.dialog_title_tv);
        mondayCheckBox = view.findViewById(R.id.alarm_monday_cb);
        tuesdayCheckBox = view.findViewById(R.id.alarm_tuesday_cb);
        wednesdayCheckBox = view.findViewById(R.id.alarm_wednesday_cb);
        thursdayCheckBox = view.findViewById(R.id.alarm_thursday_cb);
        fridayCheckBox = view.findViewById(R.id.alarm_friday_cb);
        saturdayCheckBox = view.findViewById(R.id.alarm_saturday_cb);
        sundayCheckBox = view.findViewById(R.id.alarm_sunday_cb);

        // The lambda reads the dialog field at click time, not at construction, so assigning it
        // later still works; tapping while it is null throws NullPointerException.
        negativeText.setOnClickListener(v -> dialog.dismiss());
    }

}
