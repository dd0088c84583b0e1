// Stand-in for the picker-view library (com.contrarywind:Android-PickerView, not served by the registry): shows the caller's layout in a dialog and hands the selection to its listener.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Wires the caller's own picker layout (its buttons call returnData/dismiss). */
public interface CustomListener {
    void customLayout(View v);
}
