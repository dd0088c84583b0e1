/*
 * Declares a RecyclerView view holder type targeted by the home news image binding.
 */
package com.rendavio.carwatch.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class HomeNewsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected HomeNewsAdapter$ViewHolder() {
        super(null);
    }
}
