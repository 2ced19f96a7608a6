/*
 * Wires the cancel and confirm buttons of a CardCombineCostAlertDialog to its onClick(View), and
 * unwires them on unbind(). Both buttons share one handler, which tells them apart by view id.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CardCombineCostAlertDialog_ViewBinding implements Unbinder {
  private CardCombineCostAlertDialog target;

  /**
   * Kept only so unbind() can remove the listener.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public CardCombineCostAlertDialog_ViewBinding(final CardCombineCostAlertDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable from the
    // previous click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
