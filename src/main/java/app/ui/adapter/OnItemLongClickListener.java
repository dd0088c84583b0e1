package app.ui.adapter;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View itemView, int position);
}
