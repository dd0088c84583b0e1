/*
 * Binds the name and address text views of a BleAddressAdapter.ViewHolder from its row view and
 * nulls them again on unbind. Each lookup throws IllegalStateException when the id is missing from
 * the row layout, and unbind may run only once, since it clears target before the fields.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class BleAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BleAddressAdapter.ViewHolder target;

    public BleAddressAdapter$ViewHolder_ViewBinding(BleAddressAdapter.ViewHolder target, View source) {
        this.target = target;

        target.bleItemName = Utils.findRequiredViewAsType(source, R.id.ble_item_name_tv, "field 'bleItemName'", TextView.class);
        target.bleItemAddress = Utils.findRequiredViewAsType(source, R.id.ble_item_address_tv, "field 'bleItemAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        BleAddressAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bleItemName = null;
        target.bleItemAddress = null;
    }
}
