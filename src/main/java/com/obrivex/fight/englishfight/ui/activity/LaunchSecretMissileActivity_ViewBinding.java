/*
 * Connects LaunchSecretMissileActivity's content text and launch button to their views and sends
 * button taps to its OnClick method. The constructor binds once, and unbind clears both fields and
 * the button listener, throwing if it is called a second time.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class LaunchSecretMissileActivity_ViewBinding implements Unbinder {
  private LaunchSecretMissileActivity target;

  private View viewLaunch;

  @UiThread
  public LaunchSecretMissileActivity_ViewBinding(final LaunchSecretMissileActivity target,
                                                 View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    // The lookup fails, with the quoted description in its message, if btn_launch is missing; the
    // view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_launch, "field 'btnLaunch' and method 'OnClick'");
    target.btnLaunch = Utils.castView(view, R.id.btn_launch, "field 'btnLaunch'", Button.class);
    viewLaunch = view;
    // The listener passes the tapped view on, and OnClick checks its id against btn_launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchSecretMissileActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnLaunch = null;

    // Removing the listener drops its reference to the activity before the held view is released.
    viewLaunch.setOnClickListener(null);
    viewLaunch = null;
  }
}
