/*
 * Connects LandActivity's page indicator, pager, and land-name text to its fields, and routes
 * clicks on the close image to onViewClicked, which finishes the screen. unbind clears those three
 * fields and the close listener. Because it nulls target first, a second unbind throws
 * IllegalStateException instead of running again.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class LandActivity_ViewBinding implements Unbinder {
  private LandActivity target;

  private View awardCloseView;

  @UiThread
  public LandActivity_ViewBinding(final LandActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at once if the layout lacks the id or the view has a different type, so
    // the activity can use these fields without null checks.
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvLandName = Utils.findRequiredViewAsType(source, R.id.tv_land_name, "field 'tvLandName'", TextView.class);
    // The close image's view is kept in awardCloseView only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
    awardCloseView = view;
    // The debouncing listener ignores a click that comes right after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;
    target.tvLandName = null;

    // Removing the listener stops the close image from calling back into the released activity.
    awardCloseView.setOnClickListener(null);
    awardCloseView = null;
  }
}
