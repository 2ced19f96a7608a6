/*
 * Binds OriginActivity's views: it looks up the video container and consent panel into the
 * activity's fields and attaches click listeners to five views, all forwarding to target.onClick.
 * The views are kept in fields so unbind can detach their listeners and clear the activity's bound
 * fields.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class OriginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private OriginActivity target;

  private View vvContainerView;
  private View privacyPolicyView;
  private View userAgreementView;
  private View exitButtonView;
  private View confirmButtonView;

  @UiThread
  public OriginActivity_ViewBinding(OriginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, using the description string in
    // its message.
    view = Utils.findRequiredView(source, R.id.vv_container, "field 'vvContainer' and method 'onClick'");
    // castView fails if the view is not a RelativeLayout.
    target.vvContainer = Utils.castView(view, R.id.vv_container, "field 'vvContainer'", RelativeLayout.class);
    vvContainerView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The consent panel is only bound to a field; it has no click listener.
    target.llUserPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_user_privacy, "field 'llUserPrivacy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    exitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vvContainer = null;
    target.llUserPrivacy = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    vvContainerView.setOnClickListener(null);
    vvContainerView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
