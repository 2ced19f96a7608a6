/*
 * Binds MessageOnlyContentActivity's text view and wires the gain button to OnBnClick. The button
 * has no field, so only its view is kept, for unbind to detach the debouncing listener. unbind
 * clears the text field and that listener, and throws if it is called again.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MessageOnlyContentActivity_ViewBinding implements Unbinder {
  private MessageOnlyContentActivity target;

  /**
   * The only reference to the gain button, since the activity declares no field for it.
   */
  private View btnGainView;

  @UiThread
  public MessageOnlyContentActivity_ViewBinding(final MessageOnlyContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The lookup throws with this description if btn_gain is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_gain, "method 'OnBnClick'");
    btnGainView = view;
    // Repeat taps are filtered before OnBnClick, which checks the id again before unlocking.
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
    MessageOnlyContentActivity target = this.target;
    // A non-null target marks an active binding, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    btnGainView.setOnClickListener(null);
    btnGainView = null;
  }
}
