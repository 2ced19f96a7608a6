/*
 * Binds ShowHdActivity's tv_confirm view to onViewClicked through a debouncing click listener and
 * removes that listener in unbind. No activity fields are assigned; confirmButton is kept only for
 * unbind.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ShowHdActivity_ViewBinding implements Unbinder {
  private ShowHdActivity target;

  private View confirmButton;

  @UiThread
  public ShowHdActivity_ViewBinding(final ShowHdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmButton = view;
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
    ShowHdActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener releases the captured activity reference that the view would otherwise
    // keep.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
