/*
 * Radio-button picker that sets the key code for slot position. Twelve buttons map to codes 0–10
 * and 255, but not in button order. The button for the current key is checked at the start.
 * Confirm reports getSelectedKey() through listener and then dismisses. The caller must assign
 * dialog before either button is tapped.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendavio.carwatch.R;

public class CarKeyDialog {

    public Context context;
    public View view;

    public AlertDialog dialog;

    public OnKeySelectedListener listener;

    public RadioButton radioButton1;
    public RadioButton radioButton2;
    public RadioButton radioButton3;
    public RadioButton radioButton4;
    public RadioButton radioButton5;
    public RadioButton radioButton6;
    public RadioButton radioButton7;
    public RadioButton radioButton8;
    public RadioButton radioButton9;
    public RadioButton radioButton10;
    public RadioButton radioButton11;
    public RadioButton radioButton12;

    public CarKeyDialog(Context context, final int position, int key,
                        boolean groupOne, boolean groupTwo) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.car_key_dialog_layout, null);
        TextView titleTV = view.findViewById(R.id.car_key_dialog_title_tv);
        TextView negativeTV = view.findViewById(R.id.car_key_dialog_negative_tv);
        TextView positiveTV = view.findViewById(R.id.car_key_dialog_positive_tv);

        radioButton1 = view.findViewById(R.id.car_key_rb1);
        radioButton2 = view.findViewById(R.id.car_key_rb2);
        radioButton3 = view.findViewById(R.id.car_key_rb3);
        radioButton4 = view.findViewById(R.id.car_key_rb4);
        radioButton5 = view.findViewById(R.id.car_key_rb5);
        radioButton6 = view.findViewById(R.id.car_key_rb6);
        radioButton7 = view.findViewById(R.id.car_key_rb7);
        radioButton8 = view.findViewById(R.id.car_key_rb8);
        radioButton9 = view.findViewById(R.id.car_key_rb9);
        radioButton10 = view.findViewById(R.id.car_key_rb10);
        radioButton11 = view.findViewById(R.id.car_key_rb11);
        radioButton12 = view.findViewById(R.id.car_key_rb12);

        // With groupOne set, the buttons for codes 3 and 7 are hidden unless the current key is 3,
        // 7 or 11; for example key 0 hides them, while key 3 keeps them visible.
        if (groupOne && !(key == 3 || key == 7 || key == 11)) {
            radioButton4.setVisibility(View.GONE);
            radioButton9.setVisibility(View.GONE);
        }
        // With groupTwo set, the buttons for codes 2 and 10 are hidden unless the current key is 2
        // or 10.
        if (groupTwo && !(key == 2 || key == 10)) {
            radioButton3.setVisibility(View.GONE);
            radioButton10.setVisibility(View.GONE);
        }

        // The mapping is not sequential: button 8 is 255, 9 is 7, 10 is 10, 11 is 8 and 12 is 9. A
        // key with no button, such as 11, leaves none checked.
        radioButton1.setChecked(key == 0);
        radioButton2.setChecked(key == 1);
        radioButton3.setChecked(key == 2);
        radioButton4.setChecked(key == 3);
        radioButton5.setChecked(key == 4);
        radioButton6.setChecked(key == 5);
        radioButton7.setChecked(key == 6);
        radioButton8.setChecked(key == 255);
        radioButton9.setChecked(key == 7);
        radioButton10.setChecked(key == 10);
        radioButton11.setChecked(key == 8);
        radioButton12.setChecked(key == 9);

        // The slot position fills the format argument in the title string.
        titleTV.setText(context.getString(R.string.key_value_set, position));

        negativeTV.setOnClickListener(v -> dialog.dismiss());

        positiveTV.setOnClickListener(v -> {

            // With no listener set, confirm only dismisses.
            if (listener != null) {
                int value = getSelectedKey();
                listener.onKeySelected(value);
            }

            dialog.dismiss();
        });
    }

    /**
     * Checks follow the mapping used when the dialog was set up and skip button 8, so 255 is
     * returned when button 8 is checked or when nothing is. For example, key 11 confirmed
     * unchanged reports 255. If several were checked, the first in this order would win.
     */
    public final int getSelectedKey() {
        if (radioButton1.isChecked()) {
            return 0;
        } else if (radioButton2.isChecked()) {
            return 1;
        } else if (radioButton3.isChecked()) {
            return 2;
        } else if (radioButton4.isChecked()) {
            return 3;
        } else if (radioButton5.isChecked()) {
            return 4;
        } else if (radioButton6.isChecked()) {
            return 5;
        } else if (radioButton7.isChecked()) {
            return 6;
        } else if (radioButton9.isChecked()) {
            return 7;
        } else if (radioButton10.isChecked()) {
            return 10;
        } else if (radioButton11.isChecked()) {
            return 8;
        } else if (radioButton12.isChecked()) {
            return 9;
        }
        return 255;
    }

    public interface OnKeySelectedListener{
        void onKeySelected(int key);
    }
}
