package com.rendavio.carwatch.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.Supplier;

import start.Harness;

/** Test steps on the account screens (not app code). */
public class Steps {
    /** Taps the code button and waits until the screen holds the code the server sent (the user's SMS). */
    public static String requestCode(View codeButton, Supplier<String> held) {
        Harness.click(codeButton);
        return Harness.waitFor(() -> held.get().matches("\\d{6}") ? held.get() : null);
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

    /** Taps link on from and checks the web page screen it opens, until its page has loaded. */
    public static void webPage(Activity from, View link, int title, String page) {
        Harness.click(link);
        WebViewActivity web = Harness.next(from, WebViewActivity.class);
        assertEquals(from.getString(title), web.getTitleView().getText().toString());
        ShadowWebView shadow = shadowOf(web.webview);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith(page));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadow.getWebChromeClient().onProgressChanged(web.webview, 100);
        Harness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The first view of root that shows text. */
    public static View withText(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
