// Stand-in for the picker-view library (com.contrarywind:Android-PickerView, not served by the registry): shows the caller's layout in a dialog and hands the selection to its listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

/**
 * A picker shown as a dialog (every picker here is shown as one): the picker layout sits in a
 * container at the bottom of the dialog. Without a CustomListener the layout's own ids are wired:
 * btnSubmit (returnData, then dismiss), btnCancel (dismiss) and tvTitle (the title text).
 */
public abstract class BasePickerView {
    protected final Context context;
    protected PickerOptions mPickerOptions;
    protected ViewGroup contentContainer;
    protected View clickView;
    private final Dialog mDialog;

    public BasePickerView(Context context) {
        this.context = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Inflates the picker layout (layoutRes, else the layout named defaultLayout) and wires it. */
    protected View initViews(String defaultLayout) {
        FrameLayout dialogView = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        dialogView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (mPickerOptions.outSideColor != -1) dialogView.setBackgroundColor(mPickerOptions.outSideColor);
        int layout = mPickerOptions.layoutRes != 0 ? mPickerOptions.layoutRes
                : context.getResources().getIdentifier(defaultLayout, "layout", context.getPackageName());
        View picker = LayoutInflater.from(context).inflate(layout, contentContainer);
        if (mPickerOptions.customListener != null) {
            mPickerOptions.customListener.customLayout(picker);
        } else {
            View submit = findViewById(id("btnSubmit")), cancel = findViewById(id("btnCancel"));
            TextView title = findViewById(id("tvTitle"));
            if (submit != null) submit.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
            if (cancel != null) cancel.setOnClickListener(v -> dismiss());
            if (title != null) {
                title.setText(mPickerOptions.textContentTitle == null ? "" : mPickerOptions.textContentTitle);
                title.setTextColor(mPickerOptions.textColorTitle);
            }
        }
        mDialog.setContentView(dialogView);
        mDialog.setCancelable(mPickerOptions.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(0));
        return picker;
    }

    /** The id of the given name in the app's resources (the picker layouts are the app's), or 0. */
    protected int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Finds the wheel of the given id name and gives it the options' look; null when the layout has none. */
    protected WheelView wheel(String name) {
        View view = findViewById(id(name));
        if (!(view instanceof WheelView)) return null;
        WheelView wheel = (WheelView) view;
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheel.setAlphaGradient(mPickerOptions.isAlphaGradient);
        if (wheel.getParent() instanceof View) ((View) wheel.getParent()).setBackgroundColor(mPickerOptions.bgColorWheel);
        return wheel;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return id == 0 ? null : (T) contentContainer.findViewById(id);
    }

    /** Hands the selection to the listener. */
    public abstract void returnData();

    public void show() {
        mDialog.show();
    }

    /** Shows the picker; v is handed to the listener with the selection. */
    public void show(View v) {
        clickView = v;
        show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() { return mDialog.isShowing(); }

    public Dialog getDialog() { return mDialog; }

    public ViewGroup getDialogContainerLayout() { return contentContainer; }
}
