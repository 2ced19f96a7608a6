/*
 * Binds the single tvContent TextView of UserPrivacyPolicyActivity by ID and clears it on unbind.
 * A missing view makes binding throw, and a second unbind throws too.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class UserPrivacyPolicyActivity_ViewBinding implements Unbinder {
  private UserPrivacyPolicyActivity target;

  @UiThread
  public UserPrivacyPolicyActivity_ViewBinding(UserPrivacyPolicyActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPrivacyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
