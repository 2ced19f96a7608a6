/*
 * Binds ExploreClueActivity's list and empty-text views from the given root view and routes
 * close-button clicks to onViewClicked through a debouncing listener; unbind clears all of this
 * again.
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

public class ExploreClueActivity_ViewBinding implements Unbinder {
  private ExploreClueActivity target;

  private View viewIvAwardClose;

  @UiThread
  public ExploreClueActivity_ViewBinding(final ExploreClueActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The close view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
    viewIvAwardClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreClueActivity target = this.target;
    // Only the first unbind succeeds; a second call throws because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.tvName = null;

    viewIvAwardClose.setOnClickListener(null);
    viewIvAwardClose = null;
  }
}
