/*
 * Two-option radio form with a title, a cancel text and a confirm text. The layout is inflated in
 * the constructor and each view is exposed as a public field, so the caller reads the chosen
 * button and wires confirm. No AlertDialog is created here.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendavio.carwatch.R;

public class GenderDialog {

    public Context context;

    public AlertDialog dialog;
    public TextView negativeText;
    public TextView positiveText;
    public TextView titleText;
    public RadioGroup radioGroup;
    public RadioButton leftRadioButton;
    public RadioButton rightRadioButton;

    public View view;

    public GenderDialog(Context context) {
        this.context = context;

        Context wrapper = new ContextThemeWrapper(context, R.style.BottomDialog);
        LayoutInflater inflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = LayoutInflater.from(context).inflate(R.layout.gender_dialog_layout, null);
        negativeText = view.findViewById(R.id.dialog_negative_tv);
        positiveText = view.findViewById(R.id.dialog_positive_tv);
        titleText = view.findViewById(R.id.dialog_title_tv);
        radioGroup = view.findViewById(R.id.dialog_radiogroup_rg);
        leftRadioButton = view.findViewById(R.id.dialog_left_rb);
        rightRadioButton = view.findViewById(R.id.dialog_right_rb);

        // dialog is read when the cancel text is tapped, so the caller must assign it before the
        // form can be cancelled.
        negativeText.setOnClickListener(v -> dialog.dismiss());
    }

}
