// Stand-in for the picker-view library (com.contrarywind:Android-PickerView, not served by the registry): shows the caller's layout in a dialog and hands the selection to its listener.
package com.bigkoo.pickerview.model;

/** An item that tells the wheel what text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
