/*
 * Binds UserMessageActivity's warning layout and message list by id, failing through ButterKnife's
 * Utils if either is missing or has the wrong type.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class UserMessageActivity_ViewBinding implements Unbinder {
    public UserMessageActivity target;

    public UserMessageActivity_ViewBinding(UserMessageActivity target, View source) {
        this.target = target;

        target.noMsgWarningView = Utils.findRequiredViewAsType(source, R.id.noMsgWarning_LinearLayout_UserMessageActivity, "field 'noMsgWarningView'", LinearLayout.class);
        target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_RecyclerView_UserMessageActivity, "field 'msgRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserMessageActivity target = this.target;
        if (target != null) {
            this.target = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
