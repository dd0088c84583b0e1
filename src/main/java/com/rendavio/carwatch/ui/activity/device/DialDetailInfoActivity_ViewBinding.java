/*
 * Binds the ten view fields of DialDetailInfoActivity to the views with matching ids when
 * constructed, and clears them again in unbind. It attaches no click listeners.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.PercentProgressView;

public class DialDetailInfoActivity_ViewBinding implements Unbinder {
  public DialDetailInfoActivity target;

  /**
   * Each lookup is required: findRequiredViewAsType fails if the id is missing from source or the
   * view is not of the named type, and the quoted field name appears in that error.
   */
  public DialDetailInfoActivity_ViewBinding(DialDetailInfoActivity target, View source) {
    this.target = target;

    target.dialImageView = Utils.findRequiredViewAsType(source, R.id.dial_ImageView_DialDetailInfoActivity, "field 'dialImageView'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_TextView_DialDetailInfoActivity, "field 'descriptionView'", TextView.class);
    target.downloadTimesView = Utils.findRequiredViewAsType(source, R.id.downloadTimes_TextView_DialDetailInfoActivity, "field 'downloadTimesView'", TextView.class);
    target.installPanel = Utils.findRequiredViewAsType(source, R.id.installPanel_FrameLayout_DialDetailInfoActivity, "field 'installPanel'", FrameLayout.class);
    target.installedView = Utils.findRequiredViewAsType(source, R.id.installed_TextView_DialDetailInfoActivity, "field 'installedView'", TextView.class);
    target.installBtn = Utils.findRequiredViewAsType(source, R.id.install_Button_DialDetailInfoActivity, "field 'installBtn'", Button.class);
    target.installPercentView = Utils.findRequiredViewAsType(source, R.id.percentProgressView_DialDetailInfoActivity, "field 'installPercentView'", PercentProgressView.class);
    target.myDialControlPanel = Utils.findRequiredViewAsType(source, R.id.myDialControlPanel_LinearLayout_DialDetailInfoActivity, "field 'myDialControlPanel'", LinearLayout.class);
    target.removeBtn = Utils.findRequiredViewAsType(source, R.id.remove_Button_DialDetailInfoActivity, "field 'removeBtn'", Button.class);
    target.setShowDialBtn = Utils.findRequiredViewAsType(source, R.id.setCurtDialShow_Button_DialDetailInfoActivity, "field 'setShowDialBtn'", Button.class);
  }

  /**
   * Runs only once: target is detached first, so a second call finds null and throws
   * IllegalStateException. Nulling the fields drops the activity's references to its views.
   */
  @Override
  public void unbind() {
    DialDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialImageView = null;
    target.descriptionView = null;
    target.downloadTimesView = null;
    target.installPanel = null;
    target.installedView = null;
    target.installBtn = null;
    target.installPercentView = null;
    target.myDialControlPanel = null;
    target.removeBtn = null;
    target.setShowDialBtn = null;
  }
}
