package com.rendavio.carwatch.ui.activity.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.Supplier;

import app.ui.misc.AppUtils;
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

    /** A tap on the login screen, which refuses taps less than a second of wall-clock time after the last one. */
    public static void tap(View view) {
        long wait = AppUtils.lastClickTime + 1000 - System.currentTimeMillis();
        try {
            Thread.sleep(Math.max(0, wait));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Harness.click(view);
    }

    /**
     * What the window manager does when the activity's window comes to the front (Robolectric leaves
     * it hidden to its views, so a Chronometer never ticks).
     */
    public static void shown(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ShadowLooper.idleMainLooper();
    }

    /** The first view of root that shows text. */
    public static View withText(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
