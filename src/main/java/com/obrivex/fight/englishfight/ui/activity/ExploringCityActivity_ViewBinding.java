/*
 * Binds an ExploringCityActivity to its layout. It looks up the page indicator, the view pager and
 * the rl_exploring layout into the activity's fields, and sends clicks on the close icon to the
 * activity's onViewClicked. unbind may run only once. It clears those fields and detaches the
 * close icon's listener, which is why that view is kept here.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class ExploringCityActivity_ViewBinding implements Unbinder {
  private ExploringCityActivity target;

  private View ivAwardCloseView;

  @UiThread
  public ExploringCityActivity_ViewBinding(final ExploringCityActivity target, View source) {
    this.target = target;

    View view;
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlExploring = Utils.findRequiredViewAsType(source, R.id.rl_exploring, "field 'rlExploring'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
    ivAwardCloseView = view;
    // Debounced: a second tap before the main thread re-enables clicks is dropped.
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
    ExploringCityActivity target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.viewPager = null;
    target.rlExploring = null;

    ivAwardCloseView.setOnClickListener(null);
    ivAwardCloseView = null;
  }
}
