/*
 * Modal spinner dialog in the customProgressDialog style that back presses and outside touches
 * cannot cancel. It dims the screen behind it, and onCreate inflates the spinner layout as its
 * content.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.rendavio.carwatch.R;

public class ProgressLoadingDialog extends Dialog {

    public Context context;

    public ProgressLoadingDialog(Context context) {
        super(context, R.style.customProgressDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setDimBehind(true);
    }

    /**
     * The argument only switches FLAG_NOT_FOCUSABLE; either way the dim flag is added at 0.3, so
     * the screen behind is dimmed by 30%.
     */
    public void setDimBehind(boolean dim) {
        if (dim) {
            // A not-focusable window does not take key or input-method focus and lets touches
            // outside it reach the windows behind it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with FLAG_NOT_FOCUSABLE, this flag reverses the window's input-method setting,
        // so it again interacts with the input method.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LayoutInflater inflate = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View contentView = inflate.inflate(R.layout.custom_progress_dialog_layout, null);
        setContentView(contentView);
    }
}
