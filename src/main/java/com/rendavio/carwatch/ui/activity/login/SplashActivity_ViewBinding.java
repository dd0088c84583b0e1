/*
 * Binds SplashActivity's main image, skip text and two logo images from a layout root, and sends
 * clicks on the image and the skip text to onViewClicked. The two clickable views are kept so
 * unbind can remove their listeners. unbind nulls the activity's four fields and its own
 * references, and it throws if called a second time.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public View viewImage;

  public View viewSkip;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_iv, "field 'imgIv' and method 'onViewClicked'");
    target.imgIv = Utils.castView(view, R.id.img_iv, "field 'imgIv'", ImageView.class);
    viewImage = view;
    // The debounced listener passes the tapped view on, so onViewClicked tells the image and the
    // skip text apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_skip_tv, "field 'splashSkipTv' and method 'onViewClicked'");
    target.splashSkipTv = Utils.castView(view, R.id.splash_skip_tv, "field 'splashSkipTv'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The logo images are bound without a listener, so unbind only has to null them.
    target.splashLogoIv = Utils.findRequiredViewAsType(source, R.id.splash_logo_iv, "field 'splashLogoIv'", ImageView.class);
    target.splashLogoFooterIv = Utils.findRequiredViewAsType(source, R.id.splash_logo_footer_iv, "field 'splashLogoFooterIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target doubles as the bound flag: once it is null, any further unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashLogoIv = null;
    target.splashLogoFooterIv = null;
    target.imgIv = null;
    target.splashSkipTv = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
