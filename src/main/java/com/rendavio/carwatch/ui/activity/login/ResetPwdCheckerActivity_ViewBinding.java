/*
 * Binds ResetPwdCheckerActivity's views from a layout root and sends clicks on three of them into
 * its single onViewClicked handler. The constructor looks up the two input fields, the chronometer
 * and the next-step button, and assigns them into the activity. It also keeps the clickable views
 * so unbind can detach their listeners. unbind clears the activity's fields, removes the listeners
 * and nulls its own references; a second call throws.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class ResetPwdCheckerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is set to null, the binding counts as cleared.
   */
  public ResetPwdCheckerActivity target;

  public View viewChronometer;

  public View viewContainer;

  public View viewNextStep;

  public ResetPwdCheckerActivity_ViewBinding(final ResetPwdCheckerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so the layout must contain
    // every id bound here.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chronometer, "field 'chronometer' and method 'onViewClicked'");
    target.chronometer = Utils.castView(view, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    viewChronometer = view;
    // The debounced listener passes the tapped view on, so onViewClicked tells the three views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step_bt, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.next_step_bt, "field 'btNext'", Button.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The container is only clicked and never stored on the activity, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdCheckerActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etCode = null;
    target.chronometer = null;
    target.btNext = null;

    viewChronometer.setOnClickListener(null);
    viewChronometer = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
