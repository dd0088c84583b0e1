/*
 * Binds UpdateActivity's three text views by id and forwards taps on the "later" and "now" buttons
 * to onViewClicked through debouncing listeners. unbind must be called once: it clears the fields
 * and detaches both listeners, and a second call throws because host is already null.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  public UpdateActivity host;

  /**
   * Saved so unbind can remove the listener.
   */
  public View laterView;

  public View nowView;

  public UpdateActivity_ViewBinding(final UpdateActivity target, View bottomSource) {
    this.host = target;

    // Each lookup fails with the quoted field name if the view is missing or is not a TextView.
    target.updateVersionTv = Utils.findRequiredViewAsType(bottomSource, R.id.update_version_tv, "field 'updateVersionTv'", TextView.class);
    target.updateSizeTv = Utils.findRequiredViewAsType(bottomSource, R.id.update_size_tv, "field 'updateSizeTv'", TextView.class);
    target.updateReleaseContentTv = Utils.findRequiredViewAsType(bottomSource, R.id.update_release_content_tv, "field 'updateReleaseContentTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(bottomSource, R.id.update_later_btn, "method 'onViewClicked'");
    laterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(bottomSource, R.id.update_now_btn, "method 'onViewClicked'");
    nowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.host;
    // host is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.host = null;

    target.updateVersionTv = null;
    target.updateSizeTv = null;
    target.updateReleaseContentTv = null;

    laterView.setOnClickListener(null);
    laterView = null;
    nowView.setOnClickListener(null);
    nowView = null;
  }
}
