// Stand-in for the picker-view library's wheel (com.contrarywind:wheelview, not served by the registry): a plain wheel of text items.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
