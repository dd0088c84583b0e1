// Stand-in for the picker-view library's wheel (com.contrarywind:wheelview, not served by the registry): a plain wheel of text items.
package com.contrarywind.adapter;

/** The items a wheel shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
