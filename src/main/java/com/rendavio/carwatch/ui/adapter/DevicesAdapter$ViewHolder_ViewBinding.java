/*
 * Binds the row layout, name text, description text and thumbnail image of a
 * DevicesAdapter.ViewHolder from its item view and nulls them on unbind. The layout is cast to
 * RelativeLayout and the image to ImageView, so a row layout must use those types under these ids
 * or construction throws IllegalStateException; unbind works once, as target is cleared first.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class DevicesAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DevicesAdapter.ViewHolder target;

    public DevicesAdapter$ViewHolder_ViewBinding(DevicesAdapter.ViewHolder target, View source) {
        this.target = target;

        // lay is the row area that DevicesAdapter attaches its click listener to.
        target.lay = Utils.findRequiredViewAsType(source, R.id.devices_list_item_layout, "field 'lay'", RelativeLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.devices_list_item_name_tv, "field 'titleTv'", TextView.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.devices_list_item_description_tv, "field 'detailTv'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.devices_list_item_img_iv, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        DevicesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lay = null;
        target.titleTv = null;
        target.detailTv = null;
        target.imageView = null;
    }
}
