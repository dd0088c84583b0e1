package app.ui.adapter;

import android.view.View;

/** A click on a view inside a row (e.g. its switch), with the row's position. */
public interface OnItemChildClickListener {
    void onItemChildClick(View child, int position);
}
