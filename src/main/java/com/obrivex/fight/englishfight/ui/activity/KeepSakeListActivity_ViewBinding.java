/*
 * Finds KeepSakeListActivity's pager, page indicator, and empty-list panel in source and stores
 * them on the activity; no click handlers are bound. unbind nulls the three fields and throws if
 * the bindings were already cleared.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class KeepSakeListActivity_ViewBinding implements Unbinder {
  private KeepSakeListActivity target;

  @UiThread
  public KeepSakeListActivity_ViewBinding(KeepSakeListActivity target, View source) {
    this.target = target;

    target.vpCallUp = Utils.findRequiredViewAsType(source, R.id.vp_call_up, "field 'vpCallUp'", ViewPager.class);
    target.callUpPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.call_up_page_indicator_view, "field 'callUpPageIndicatorView'", PageIndicatorView.class);
    target.llNoList = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'llNoList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepSakeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw above instead of
    // touching the activity again.
    this.target = null;

    target.vpCallUp = null;
    target.callUpPageIndicatorView = null;
    target.llNoList = null;
  }
}
