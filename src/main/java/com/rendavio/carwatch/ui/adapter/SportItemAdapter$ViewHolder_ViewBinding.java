/*
 * Assigns the image and two text views of a SportItemAdapter.ViewHolder from its root view and
 * nulls them on unbind; ButterKnife.bind in the holder's constructor finds this class by its name
 * and runs it.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class SportItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SportItemAdapter.ViewHolder target;

    public SportItemAdapter$ViewHolder_ViewBinding(SportItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Any layout handed to SportItemAdapter must contain these three ids with these view
        // types, or the lookup throws.
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.sport_detail_item_iv, "field 'bgIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.home_item_title_tv, "field 'titleTv'", TextView.class);
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.home_item_detail_tv, "field 'detailTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SportItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bgIv = null;
        target.titleTv = null;
        target.detailTv = null;
    }
}
