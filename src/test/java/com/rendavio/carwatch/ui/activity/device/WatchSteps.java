package com.rendavio.carwatch.ui.activity.device;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.misc.AppUtils;

/** Test steps on the watch screens (not app code). */
public class WatchSteps {
    /** The text of the last toast (the app's toasts carry it in their own view). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits until a second of wall time has passed since the last tap the app took (it refuses closer ones). */
    public static void aSecondAfterTheLastTap() {
        long wait = AppUtils.lastClickTime + 1000 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps OK in the dialog on top. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks item which of the list dialog on top (a row that opens one of two screens). */
    public static void pickItem(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        ShadowLooper.idleMainLooper();
    }
}
