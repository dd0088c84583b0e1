package app.ui.misc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final View view;
    public final PopupWindow popup;

    public PopupTouchListener(View view, PopupWindow popup) {
        this.view = view;
        this.popup = popup;
    }
    
    /**
     * Always returns true, so every touch on v is consumed here after PhotoPicker.onTouchOutside sees it.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        PhotoPicker.onTouchOutside(view, popup, v, e);
        return true;
    }
}
