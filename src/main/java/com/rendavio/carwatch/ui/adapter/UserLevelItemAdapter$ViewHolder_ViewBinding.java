/*
 * Stores the icon, level and score views of a UserLevelItemAdapter.ViewHolder in its fields and
 * clears them on unbind. ButterKnife.bind in the holder's constructor finds this class by its
 * name.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class UserLevelItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    public UserLevelItemAdapter.ViewHolder target;

    public UserLevelItemAdapter$ViewHolder_ViewBinding(UserLevelItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws when an id is missing from user_level_item or the view has another type, naming
        // the field in the message.
        target.userLevelItemIcon = Utils.findRequiredViewAsType(source, R.id.user_level_item_icon, "field 'userLevelItemIcon'", ImageView.class);
        target.userLevelItemLevel = Utils.findRequiredViewAsType(source, R.id.user_level_item_level, "field 'userLevelItemLevel'", TextView.class);
        target.userLevelItemScore = Utils.findRequiredViewAsType(source, R.id.user_level_item_score, "field 'userLevelItemScore'", TextView.class);
    }

    @Override
    public void unbind() {
        UserLevelItemAdapter.ViewHolder target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userLevelItemIcon = null;
        target.userLevelItemLevel = null;
        target.userLevelItemScore = null;
    }
}
