/*
 * Wires the four pack entries in MyPackActivity's layout to its onViewClicked handler. Each view
 * is looked up in source, failing with a message that names the method if it is missing, and is
 * given a DebouncingOnClickListener that forwards the clicked view. The views are kept in fields
 * so unbind can remove the listeners, and no activity fields are assigned. unbind clears target
 * first and throws if it is called again.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MyPackActivity_ViewBinding implements Unbinder {
  private MyPackActivity target;

  private View llCardView;

  private View keepSakeView;

  private View elementView;

  private View postCardView;

  @UiThread
  public MyPackActivity_ViewBinding(final MyPackActivity target, View source) {
    this.target = target;

    View view;
    // Only the click handler is bound for these views, so a lookup failure names the method rather
    // than a field.
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'onViewClicked'");
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_keep_sake, "method 'onViewClicked'");
    keepSakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_element, "method 'onViewClicked'");
    elementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_post_card, "method 'onViewClicked'");
    postCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the anonymous listener's captured reference to the activity.
    llCardView.setOnClickListener(null);
    llCardView = null;
    keepSakeView.setOnClickListener(null);
    keepSakeView = null;
    elementView.setOnClickListener(null);
    elementView = null;
    postCardView.setOnClickListener(null);
    postCardView = null;
  }
}
