/*
 * Binds the XTCAuthActivity button view to its btnClick field and sends taps on it to the
 * activity's OnBnClick handler. unbind undoes both.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class XTCAuthActivity_ViewBinding implements Unbinder {
  private XTCAuthActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the target reference has been
   * cleared.
   */
  private View btnClickView;

  @UiThread
  public XTCAuthActivity_ViewBinding(final XTCAuthActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_click view. The description string names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.btn_click, "field 'btnClick' and method 'OnBnClick'");
    target.btnClick = Utils.castView(view, R.id.btn_click, "field 'btnClick'", Button.class);
    btnClickView = view;
    // The debouncing listener ignores taps that arrive before its reset runs, so a rapid double
    // tap calls OnBnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XTCAuthActivity target = this.target;
    // A second unbind call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClick = null;

    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}
