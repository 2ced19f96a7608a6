/*
 * Wires the five views EnterActivity marks with @BindView by looking each id up in the source
 * view. findRequiredViewAsType fails at once if an id is missing or has another type. unbind sets
 * those fields back to null and drops the target, so a second call throws IllegalStateException.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class EnterActivity_ViewBinding implements Unbinder {
  private EnterActivity target;

  @UiThread
  public EnterActivity_ViewBinding(EnterActivity target, View source) {
    this.target = target;

    target.mEnterReadyFightTv = Utils.findRequiredViewAsType(source, R.id.enter_ready_fight_tv, "field 'mEnterReadyFightTv'", TextView.class);
    target.mEnterGif = Utils.findRequiredViewAsType(source, R.id.enter_gif, "field 'mEnterGif'", ImageView.class);
    target.mEnterGotoTextContainer = Utils.findRequiredViewAsType(source, R.id.enter_goto_text_container, "field 'mEnterGotoTextContainer'", TextView.class);
    target.mEnterLearnNum = Utils.findRequiredViewAsType(source, R.id.enter_learn_num, "field 'mEnterLearnNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterActivity target = this.target;
    // The cleared target marks this binding as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnterReadyFightTv = null;
    target.mEnterGif = null;
    target.mEnterGotoTextContainer = null;
    target.mEnterLearnNum = null;
    target.tvContent = null;
  }
}
