/*
 * Connects the mTvContent field of MessageMissileResultAdapter.VH to the row's tv_content view,
 * and clears that link on unbind. ButterKnife's findRequiredViewAsType throws, naming the field,
 * when the view is missing or of another type.
 */
package com.obrivex.fight.englishfight.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MessageMissileResultAdapter$VH_ViewBinding implements Unbinder {
  private MessageMissileResultAdapter.VH target;

  @UiThread
  public MessageMissileResultAdapter$VH_ViewBinding(MessageMissileResultAdapter.VH target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMissileResultAdapter.VH target = this.target;
    // unbind may be called only once: the target is nulled here, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
