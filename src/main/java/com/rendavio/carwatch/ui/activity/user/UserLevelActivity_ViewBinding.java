/*
 * Connects UserLevelActivity's annotated fields to views in its layout and makes the avatar open
 * UserInfoActivity when tapped. The constructor looks up each view by id and fails through
 * ButterKnife's Utils when one is missing or has the wrong type. unbind reverses this once.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserLevelActivity_ViewBinding implements Unbinder {
    public UserLevelActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    public View photoView;

    public UserLevelActivity_ViewBinding(final UserLevelActivity target, View source) {
        this.target = target;

        View view;

        // The description string is used only in the error ButterKnife reports when the id is
        // absent.
        view = Utils.findRequiredView(source, R.id.user_photo_iv, "field 'circleImageView' and method 'onViewClicked'");

        target.circleImageView = Utils.castView(view, R.id.user_photo_iv, "field 'circleImageView'", CircleImageView.class);
        photoView = view;
        // DebouncingOnClickListener drops a tap that arrives right after another, so a quick
        // double tap does not start two UserInfoActivity screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startActivity(new Intent(target, UserInfoActivity.class));
            }
        });
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.userScoreTv = Utils.findRequiredViewAsType(source, R.id.user_cur_level_score_tv, "field 'userScoreTv'", TextView.class);
        target.userLevelTv = Utils.findRequiredViewAsType(source, R.id.user_level_tv, "field 'userLevelTv'", TextView.class);
        target.userLevelListRv = Utils.findRequiredViewAsType(source, R.id.user_level_list_rv, "field 'userLevelListRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserLevelActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.circleImageView = null;
            target.userNameTv = null;
            target.userScoreTv = null;
            target.userLevelTv = null;
            target.userLevelListRv = null;

            photoView.setOnClickListener(null);
            photoView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
