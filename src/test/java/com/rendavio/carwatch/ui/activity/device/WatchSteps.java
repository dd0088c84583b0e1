package com.rendavio.carwatch.ui.activity.device;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import start.Harness;

/** Test steps on the watch screens (not app code). */
public class WatchSteps {
    /** Taps OK in the dialog on top. */
    public static void confirmDialog() {
        Harness.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks item which of the list dialog on top (a row that opens one of two screens). */
    public static void pickItem(int which) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        ShadowLooper.idleMainLooper();
    }
}
