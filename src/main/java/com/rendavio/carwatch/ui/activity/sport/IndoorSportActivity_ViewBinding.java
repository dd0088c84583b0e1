/*
 * Attaches the layout's views to the fields of an IndoorSportActivity and routes taps on five
 * image views to its onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * view by id in the given source view, stores it on the activity, and keeps its own reference to
 * every view that got a click listener. unbind relies on those references, so it must follow the
 * constructor, and a second call throws because target is already null.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class IndoorSportActivity_ViewBinding implements Unbinder {
  public IndoorSportActivity target;

  /**
   * References to the five clickable views, held only so unbind can detach their listeners.
   */
  public View pauseView;
  public View stopView;
  public View continueView;
  public View pullView;
  public View pushView;

  /**
   * Every lookup uses the required variant, so a layout missing any of these ids fails here,
   * before the activity can touch a null field.
   */
  public IndoorSportActivity_ViewBinding(final IndoorSportActivity target, View source) {
    this.target = target;

    target.indoorMileageTv = Utils.findRequiredViewAsType(source, R.id.indoor_mileage_tv, "field 'indoorMileageTv'", TextView.class);
    target.indoorPasstimeTv = Utils.findRequiredViewAsType(source, R.id.indoor_passtime_cm, "field 'indoorPasstimeTv'", TextView.class);
    target.indoorSpeedTv = Utils.findRequiredViewAsType(source, R.id.indoor_speed_tv, "field 'indoorSpeedTv'", TextView.class);
    target.indoorCaloriesTv = Utils.findRequiredViewAsType(source, R.id.indoor_calories_tv, "field 'indoorCaloriesTv'", TextView.class);
    target.indoorMileageTv1 = Utils.findRequiredViewAsType(source, R.id.indoor_mileage_tv1, "field 'indoorMileageTv1'", TextView.class);
    target.indoorPasstimeTv1 = Utils.findRequiredViewAsType(source, R.id.indoor_passtime_cm1, "field 'indoorPasstimeTv1'", TextView.class);
    target.indoorCurInfoConlyt1 = Utils.findRequiredViewAsType(source, R.id.indoor_cur_info_conlyt1, "field 'indoorCurInfoConlyt1'", ConstraintLayout.class);
    target.indoorCurInfoConlyt2 = Utils.findRequiredViewAsType(source, R.id.indoor_cur_info_conlyt2, "field 'indoorCurInfoConlyt2'", ConstraintLayout.class);
    // One local is reused for each clickable view: it is found once, then serves both the field
    // cast and the listener.
    View view;
    // The description string names both the field and the method, so a missing-view error shows
    // every binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.indoor_pause_iv, "field 'indoorPauseIv' and method 'onViewClicked'");
    target.indoorPauseIv = Utils.castView(view, R.id.indoor_pause_iv, "field 'indoorPauseIv'", ImageView.class);
    pauseView = view;
    // The debouncing listener drops a fast repeat tap, so one tap reaches onViewClicked once and
    // sends one BLE frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.indoor_stop_iv, "field 'indoorStopIv' and method 'onViewClicked'");
    target.indoorStopIv = Utils.castView(view, R.id.indoor_stop_iv, "field 'indoorStopIv'", ImageView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.indoor_continue_iv, "field 'indoorContinueIv' and method 'onViewClicked'");
    target.indoorContinueIv = Utils.castView(view, R.id.indoor_continue_iv, "field 'indoorContinueIv'", ImageView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.indoor_videoView, "field 'videoView'", VideoView.class);
    target.videoPanel = Utils.findRequiredViewAsType(source, R.id.indoor_videoPanel, "field 'videoPanel'", FrameLayout.class);
    // The pull and push views only toggle which info panel is visible, so they get a listener but
    // no field on the activity.
    view = Utils.findRequiredView(source, R.id.indoor_pull_iv, "method 'onViewClicked'");
    pullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.indoor_push_iv, "method 'onViewClicked'");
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
    IndoorSportActivity target = this.target;
    // Guards against a second unbind: target being null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indoorMileageTv = null;
    target.indoorPasstimeTv = null;
    target.indoorSpeedTv = null;
    target.indoorCaloriesTv = null;
    target.indoorMileageTv1 = null;
    target.indoorPasstimeTv1 = null;
    target.indoorCurInfoConlyt1 = null;
    target.indoorCurInfoConlyt2 = null;
    target.indoorPauseIv = null;
    target.indoorStopIv = null;
    target.indoorContinueIv = null;
    target.videoView = null;
    target.videoPanel = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after it is destroyed.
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
