/*
 * Finds the CallUpActivity pager and page indicator in the given root view and assigns them to its
 * fields. unbind nulls both fields and may run only once per binding.
 */
package com.obrivex.fight.englishfight.ui.activity.callup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class CallUpActivity_ViewBinding implements Unbinder {
  private CallUpActivity target;

  @UiThread
  public CallUpActivity_ViewBinding(CallUpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.vpCallUp = Utils.findRequiredViewAsType(source, R.id.vp_call_up, "field 'vpCallUp'", ViewPager.class);
    target.callUpPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.call_up_page_indicator_view, "field 'callUpPageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.vpCallUp = null;
    target.callUpPageIndicatorView = null;
  }
}
