/*
 * Looks up the three row views of a PressureHistoryAdapter.ViewHolder and stores them in its
 * fields, then clears them on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by its name and calls the constructor.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class PressureHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PressureHistoryAdapter.ViewHolder target;

    public PressureHistoryAdapter$ViewHolder_ViewBinding(PressureHistoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated row or names a view of another
        // type; the quoted text is only used in that error message.
        target.bloodTv = Utils.findRequiredViewAsType(source, R.id.blood_tv, "field 'bloodTv'", TextView.class);
        target.bloodTimeTv = Utils.findRequiredViewAsType(source, R.id.blood_time_tv, "field 'bloodTimeTv'", TextView.class);
        target.bloodItemConlyt = Utils.findRequiredViewAsType(source, R.id.blood_item_conlyt, "field 'bloodItemConlyt'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PressureHistoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bloodTv = null;
        target.bloodTimeTv = null;
        target.bloodItemConlyt = null;
    }
}
