/*
 * Connects SportMapActivity to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the activity's fields, and attaches a debouncing click listener to five views
 * (pause, stop, continue, pull and push), all of which call onViewClicked. The clickable views are
 * kept in fields so unbind can detach their listeners; unbind clears the activity's fields and may
 * run only once.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.rendavio.carwatch.R;

public class SportMapActivity_ViewBinding implements Unbinder {
  public SportMapActivity target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  public View pauseView;
  public View stopView;
  public View continueView;
  public View pullView;
  public View pushView;

  public SportMapActivity_ViewBinding(SportMapActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type, and the quoted text
    // names the field in the error message.
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", ConstraintLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.cmPasstime = Utils.findRequiredViewAsType(source, R.id.passtime_cm, "field 'cmPasstime'", Chronometer.class);
    target.cmPasstime1 = Utils.findRequiredViewAsType(source, R.id.passtime_cm1, "field 'cmPasstime1'", Chronometer.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.mileage_tv, "field 'tvMileage'", TextView.class);
    target.tvMileage1 = Utils.findRequiredViewAsType(source, R.id.mileage_tv1, "field 'tvMileage1'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'tvSpeed'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sport_pause_iv, "field 'sportPauseIv' and method 'onViewClicked'");
    target.sportPauseIv = Utils.castView(view, R.id.sport_pause_iv, "field 'sportPauseIv'", ImageView.class);
    pauseView = view;
    // Repeated rapid clicks are filtered before being forwarded, so one tap runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_stop_iv, "field 'sportStopIv' and method 'onViewClicked'");
    target.sportStopIv = Utils.castView(view, R.id.sport_stop_iv, "field 'sportStopIv'", ImageView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_continue_iv, "field 'sportContinueIv' and method 'onViewClicked'");
    target.sportContinueIv = Utils.castView(view, R.id.sport_continue_iv, "field 'sportContinueIv'", ImageView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_pull_iv, "field 'sportPullIv' and method 'onViewClicked'");
    target.sportPullIv = Utils.castView(view, R.id.sport_pull_iv, "field 'sportPullIv'", ImageView.class);
    pullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sportCurInfoConlyt1 = Utils.findRequiredViewAsType(source, R.id.sport_cur_info_conlyt1, "field 'sportCurInfoConlyt1'", ConstraintLayout.class);
    target.sportCurInfoConlyt2 = Utils.findRequiredViewAsType(source, R.id.sport_cur_info_conlyt2, "field 'sportCurInfoConlyt2'", ConstraintLayout.class);
    target.caloriesTv = Utils.findRequiredViewAsType(source, R.id.calories_tv, "field 'caloriesTv'", TextView.class);
    target.videoPanel = Utils.findRequiredViewAsType(source, R.id.sport_videoPanel, "field 'videoPanel'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.sport_videoView, "field 'videoView'", VideoView.class);
    // The push view has no field on the activity, so it is looked up only as a plain View for its
    // click handler.
    view = Utils.findRequiredView(source, R.id.sport_push_iv, "method 'onViewClicked'");
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SportMapActivity target = this.target;
    // A second call throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportContent = null;
    target.mapView = null;
    target.cmPasstime = null;
    target.cmPasstime1 = null;
    target.tvMileage = null;
    target.tvMileage1 = null;
    target.tvSpeed = null;
    target.sportPauseIv = null;
    target.sportStopIv = null;
    target.sportContinueIv = null;
    target.sportPullIv = null;
    target.sportCurInfoConlyt1 = null;
    target.sportCurInfoConlyt2 = null;
    target.caloriesTv = null;
    target.videoPanel = null;
    target.videoView = null;

    // Clearing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    pauseView.setOnClickListener(null);
    pauseView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    pullView.setOnClickListener(null);
    pullView = null;
    pushView.setOnClickListener(null);
    pushView = null;
  }
}
