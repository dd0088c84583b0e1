package com.rendavio.carwatch.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.Supplier;

import start.Harness;

/** Test steps on the account screens (not app code). */
public class Steps {
    /** The text of the last toast (the app's toasts carry it in their own view). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the code button and waits until the screen holds the code the server sent (the user's SMS). */
    public static String requestCode(View codeButton, Supplier<String> held) {
        Harness.click(codeButton);
        return Harness.waitFor(() -> held.get().matches("\\d{6}") ? held.get() : null);
    }

    /** Taps the view of root that shows text (links wired by android:onClick have no id). */
    public static void tapText(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        Harness.click(found.get(0));
    }
}
