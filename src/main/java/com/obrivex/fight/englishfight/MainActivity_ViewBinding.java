/*
 * Wires MainActivity's views for the view-binding library. The constructor looks up four required
 * views by id and stores them in the activity's fields, then attaches a click listener to the
 * claim button that calls onViewClicked. unbind must be called only once; it clears the fields and
 * detaches the listener.
 */
package com.obrivex.fight.englishfight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

/**
 * Binds MainActivity's home pager, page indicator and the two containers, and routes the trial
 * claim button to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View getView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mHomeViewPage = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'mHomeViewPage'", ViewPager.class);
    target.mHomePageIndicatorView = Utils.findRequiredViewAsType(source, R.id.home_page_indicator_view, "field 'mHomePageIndicatorView'", PageIndicatorView.class);
    target.rlVipTry = Utils.findRequiredViewAsType(source, R.id.rl_vip_try, "field 'rlVipTry'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_get, "method 'onViewClicked'");
    getView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a burst of taps on the button
    // does not call onViewClicked many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeViewPage = null;
    target.mHomePageIndicatorView = null;
    target.rlVipTry = null;
    target.mRlContent = null;

    getView.setOnClickListener(null);
    getView = null;
  }
}
