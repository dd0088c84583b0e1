/*
 * Connects a UserScoreActivity to the twenty text views in its layout and later releases them. The
 * constructor looks up each view in the source view by id and writes it straight into the
 * activity's public fields. The views come in pairs, a value view and a detail view, for sport
 * days, total steps, calories, distance, and the walk, run and ride best figures. unbind clears
 * the stored target and then nulls every field it filled, and it may be called only once per
 * binding.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class UserScoreActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; unbind sets it to null, and that null is what marks the
     * binding as already cleared.
     */
    public UserScoreActivity target;

    /**
     * source is the view searched for each id. Lookups run in field order, and the first id that
     * is missing or of another widget type ends construction with an IllegalStateException,
     * leaving the earlier fields already assigned.
     */
    public UserScoreActivity_ViewBinding(UserScoreActivity target, View source) {
        this.target = target;

        // The quoted text names the field only for the error message, while the class argument
        // sets the cast, so a layout that puts another widget type under this id fails here rather
        // than later.
        target.userSportDaysTv = Utils.findRequiredViewAsType(source, R.id.user_sport_days_tv, "field 'userSportDaysTv'", TextView.class);
        target.userSportDaysDetailTv = Utils.findRequiredViewAsType(source, R.id.user_sport_days_detail_tv, "field 'userSportDaysDetailTv'", TextView.class);
        target.userTotalStepTv = Utils.findRequiredViewAsType(source, R.id.user_total_step_tv, "field 'userTotalStepTv'", TextView.class);
        target.userTotalStepDetailTv = Utils.findRequiredViewAsType(source, R.id.user_total_step_detail_tv, "field 'userTotalStepDetailTv'", TextView.class);
        target.userTotalCaloriesTv = Utils.findRequiredViewAsType(source, R.id.user_total_calories_tv, "field 'userTotalCaloriesTv'", TextView.class);
        target.userTotalCaloriesDetailTv = Utils.findRequiredViewAsType(source, R.id.user_total_calories_detail_tv, "field 'userTotalCaloriesDetailTv'", TextView.class);
        target.userTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.user_total_distance_tv, "field 'userTotalDistanceTv'", TextView.class);
        target.userTotalDistanceDetailTv = Utils.findRequiredViewAsType(source, R.id.user_total_distance_detail_tv, "field 'userTotalDistanceDetailTv'", TextView.class);
        target.userWalkMaxDistanceTv = Utils.findRequiredViewAsType(source, R.id.user_walk_max_distance_tv, "field 'userWalkMaxDistanceTv'", TextView.class);
        target.userWalkMaxDistanceDetailTv = Utils.findRequiredViewAsType(source, R.id.user_walk_max_distance_detail_tv, "field 'userWalkMaxDistanceDetailTv'", TextView.class);
        target.userWalkMaxStepTv = Utils.findRequiredViewAsType(source, R.id.user_walk_max_step_tv, "field 'userWalkMaxStepTv'", TextView.class);
        target.userWalkMaxStepDetailTv = Utils.findRequiredViewAsType(source, R.id.user_walk_max_step_detail_tv, "field 'userWalkMaxStepDetailTv'", TextView.class);
        target.userRunMaxDistanceTv = Utils.findRequiredViewAsType(source, R.id.user_run_max_distance_tv, "field 'userRunMaxDistanceTv'", TextView.class);
        target.userRunMaxDistanceDetailTv = Utils.findRequiredViewAsType(source, R.id.user_run_max_distance_detail_tv, "field 'userRunMaxDistanceDetailTv'", TextView.class);
        target.userRunBestSpeedTv = Utils.findRequiredViewAsType(source, R.id.user_run_best_speed_tv, "field 'userRunBestSpeedTv'", TextView.class);
        target.userRunBestSpeedDetailTv = Utils.findRequiredViewAsType(source, R.id.user_run_best_speed_detail_tv, "field 'userRunBestSpeedDetailTv'", TextView.class);
        target.userRideMaxDistanceTv = Utils.findRequiredViewAsType(source, R.id.user_ride_max_distance_tv, "field 'userRideMaxDistanceTv'", TextView.class);
        target.userRideMaxDistanceDetailTv = Utils.findRequiredViewAsType(source, R.id.user_ride_max_distance_detail_tv, "field 'userRideMaxDistanceDetailTv'", TextView.class);
        target.userRideBestSpeedTv = Utils.findRequiredViewAsType(source, R.id.user_ride_best_speed_tv, "field 'userRideBestSpeedTv'", TextView.class);
        target.userRideBestSpeedDetailTv = Utils.findRequiredViewAsType(source, R.id.user_ride_best_speed_detail_tv, "field 'userRideBestSpeedDetailTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the nulling below still
        // reaches the activity.
        UserScoreActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views; after this, calling a
        // method through any of these fields in the activity throws NullPointerException.
        target.userSportDaysTv = null;
        target.userSportDaysDetailTv = null;
        target.userTotalStepTv = null;
        target.userTotalStepDetailTv = null;
        target.userTotalCaloriesTv = null;
        target.userTotalCaloriesDetailTv = null;
        target.userTotalDistanceTv = null;
        target.userTotalDistanceDetailTv = null;
        target.userWalkMaxDistanceTv = null;
        target.userWalkMaxDistanceDetailTv = null;
        target.userWalkMaxStepTv = null;
        target.userWalkMaxStepDetailTv = null;
        target.userRunMaxDistanceTv = null;
        target.userRunMaxDistanceDetailTv = null;
        target.userRunBestSpeedTv = null;
        target.userRunBestSpeedDetailTv = null;
        target.userRideMaxDistanceTv = null;
        target.userRideMaxDistanceDetailTv = null;
        target.userRideBestSpeedTv = null;
        target.userRideBestSpeedDetailTv = null;
    }
}
