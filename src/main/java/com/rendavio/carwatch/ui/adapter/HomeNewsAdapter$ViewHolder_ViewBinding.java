/*
 * Binds the home_item_iv image view for a HomeNewsAdapter$ViewHolder target: the constructor
 * stores the target, then requires that id in source as an ImageView, throwing
 * IllegalStateException when it is absent.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class HomeNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HomeNewsAdapter$ViewHolder target;

    public HomeNewsAdapter$ViewHolder_ViewBinding(HomeNewsAdapter$ViewHolder target, View source) {
        this.target = target;

        ImageView iv = Utils.findRequiredViewAsType(source, R.id.home_item_iv, "field 'iv'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
