/*
 * Binds ExploreFinishedActivity's page indicator, list and empty-text views from the given root
 * view, and routes close-button clicks through a debouncing listener to onViewClicked, which takes
 * no view argument. unbind sets those fields to null, removes the click listener and drops the
 * target.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.rd.PageIndicatorView;

public class ExploreFinishedActivity_ViewBinding implements Unbinder {
  private ExploreFinishedActivity target;

  private View viewIvAwardClose;

  @UiThread
  public ExploreFinishedActivity_ViewBinding(final ExploreFinishedActivity target, View source) {
    this.target = target;

    View view;
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageIndicatorView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
    viewIvAwardClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on because the target method has no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFinishedActivity target = this.target;
    // Only the first unbind succeeds; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.recycleView = null;
    target.tvName = null;

    viewIvAwardClose.setOnClickListener(null);
    viewIvAwardClose = null;
  }
}
