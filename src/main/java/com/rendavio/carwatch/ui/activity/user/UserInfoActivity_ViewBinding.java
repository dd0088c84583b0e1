/*
 * Binds UserInfoActivity's views by hand in the Butter Knife manner. The constructor looks up each
 * required view, fills the activity's six view fields and routes clicks on eight views to
 * onViewClicked through debouncing listeners. It keeps the clickable views so unbind can detach
 * their listeners and clear every reference. Binding comes before any click, and unbind may run
 * only once.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The activity is set up by the constructor and released by unbind.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
	/**
	 * Becomes null in unbind, which is how a second unbind is detected.
	 */
	public UserInfoActivity target;

    /**
     * Held only so unbind can remove their click listeners; none of them is exposed to the
     * activity.
     */
    public View photoView;
    public View containerView;
    public View nicknameView;
    public View editPhotoView;
    public View genderView;
    public View birthdayView;
    public View heightView;
    public View weightView;

	public UserInfoActivity_ViewBinding(final UserInfoActivity activity, View source) {
		target = activity;
		View view;

        // One lookup serves both the avatar field and its click binding; Utils.findRequiredView
        // throws an IllegalStateException carrying the description when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.user_info_photo_iv, "field 'userPhotoIv' and method 'onViewClicked'");
        activity.userPhotoIv = Utils.castView(view, R.id.user_info_photo_iv, "field 'userPhotoIv'", ImageView.class);
        photoView = view;
        // The debouncing listener ignores a rapid repeat click, so a double tap cannot open two
        // dialogs or pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        // Each lookup throws if the view is missing or of another type.
        activity.userBirthdayTv = Utils.findRequiredViewAsType(source, R.id.user_birthday_tv, "field 'userBirthdayTv'", TextView.class);
        activity.userHeightTv = Utils.findRequiredViewAsType(source, R.id.user_height_tv, "field 'userHeightTv'", TextView.class);
        activity.userWeightTv = Utils.findRequiredViewAsType(source, R.id.user_weight_tv, "field 'userWeightTv'", TextView.class);
        activity.userGenderTv = Utils.findRequiredViewAsType(source, R.id.user_gender_tv, "field 'userGenderTv'", TextView.class);
        activity.accountNicknameTv = Utils.findRequiredViewAsType(source, R.id.account_nickname_tv, "field 'accountNicknameTv'", TextView.class);

        // The container gets a click listener but no field; onViewClicked only hides the keyboard
        // for it.
        view = Utils.findRequiredView(source, R.id.user_info_container, "method 'onViewClicked'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.account_nickname_rlyt, "method 'onViewClicked'");
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_info_edit_photo_tv, "method 'onViewClicked'");
        editPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_gender_rlyt, "method 'onViewClicked'");
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_birthday_rlyt, "method 'onViewClicked'");
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_height_rlyt, "method 'onViewClicked'");
        heightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_weight_rlyt, "method 'onViewClicked'");
        weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onViewClicked(clicked);
            }
        });
    }

	/**
	 * Throws on a second call; otherwise it releases the activity and its view fields, then
	 * detaches each click listener before dropping the view, so no listener keeps the activity
	 * alive.
	 */
	@Override
	public void unbind() {
		UserInfoActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.userPhotoIv = null;
            activity.userBirthdayTv = null;
            activity.userHeightTv = null;
            activity.userWeightTv = null;
            activity.userGenderTv = null;
            activity.accountNicknameTv = null;

            this.photoView.setOnClickListener(null);
            this.photoView = null;
            this.containerView.setOnClickListener(null);
            this.containerView = null;
            this.nicknameView.setOnClickListener(null);
            this.nicknameView = null;
            this.editPhotoView.setOnClickListener(null);
            this.editPhotoView = null;
            this.genderView.setOnClickListener(null);
            this.genderView = null;
            this.birthdayView.setOnClickListener(null);
            this.birthdayView = null;
            this.heightView.setOnClickListener(null);
            this.heightView = null;
            this.weightView.setOnClickListener(null);
            this.weightView = null;

        }
    }
}
