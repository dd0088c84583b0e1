/*
 * Bottom-anchored warning prompt with a message, a cancel text and a confirm text. The view is
 * inflated once in the constructor. show() builds a new AlertDialog each time and puts that view
 * into its window. dismiss() needs show() to have run, because dialog is assigned only there. The
 * caller wires positiveText.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendavio.carwatch.R;

public class BottomWarningDialog {

    public Context context;

    public AlertDialog dialog;
    public TextView negativeText;
    public TextView positiveText;
    public TextView titleText;

    public View view;

    public BottomWarningDialog(Context context) {
        this.context = context;

        Context wrapper = new ContextThemeWrapper(context, R.style.BottomDialog);
        LayoutInflater inflater = (LayoutInflater) wrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        negativeText = view.findViewById(R.id.dialog_negative_tv);
        positiveText = view.findViewById(R.id.dialog_positive_tv);
        titleText = view.findViewById(R.id.dialog_warning_tv);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        // AlertDialog lays out its own content when shown, so the window content is replaced only
        // after show().
        dialog.show();

        // Each call gives cancel the dialog that was just created.
        negativeText.setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        window.setContentView(view);
        // A transparent window background lets only the inflated layout draw; decor padding keeps
        // it 30 px above the bottom edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 30);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }

}
