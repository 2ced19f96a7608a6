/*
 * Binds KeepSakeDetailsActivity's pager and title text into its fields and makes the close image
 * call onViewClicked. unbind clears those fields and the close listener, and it throws if called
 * again after target was cleared.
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

public class KeepSakeDetailsActivity_ViewBinding implements Unbinder {
  private KeepSakeDetailsActivity target;

  private View awardCloseView;

  @UiThread
  public KeepSakeDetailsActivity_ViewBinding(final KeepSakeDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw at once if the layout lacks the id or holds another view type, so
    // onCreate can use the fields without null checks.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvLandName = Utils.findRequiredViewAsType(source, R.id.tv_land_name, "field 'tvLandName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
    awardCloseView = view;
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
    KeepSakeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvLandName = null;

    // The listener is removed so the view no longer calls back into the released activity.
    awardCloseView.setOnClickListener(null);
    awardCloseView = null;
  }
}
