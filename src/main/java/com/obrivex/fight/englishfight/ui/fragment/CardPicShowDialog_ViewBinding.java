/*
 * Routes taps on the fl_frame view to CardPicShowDialog.onClick(View) through a debouncing
 * listener, and removes that listener on unbind(). It assigns none of the dialog's view fields, so
 * the dialog looks up its own views.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CardPicShowDialog_ViewBinding implements Unbinder {
  private CardPicShowDialog target;

  /**
   * Kept so unbind() can detach the listener.
   */
  private View frameView;

  @UiThread
  public CardPicShowDialog_ViewBinding(final CardPicShowDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_frame, "method 'onClick'");
    frameView = view;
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
    // Throws on a repeated unbind() because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
