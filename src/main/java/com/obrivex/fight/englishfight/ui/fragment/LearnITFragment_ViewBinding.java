/*
 * Finds LearnITFragment's picture and English text views by id, with each lookup failing on a
 * missing id or a wrong type, and nulls both on unbind.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.SingleLineZoomTextView;

public class LearnITFragment_ViewBinding implements Unbinder {
  private LearnITFragment target;

  @UiThread
  public LearnITFragment_ViewBinding(LearnITFragment target, View source) {
    this.target = target;

    target.mLearnWordIv = Utils.findRequiredViewAsType(source, R.id.learn_word_iv, "field 'mLearnWordIv'", ImageView.class);
    target.mLearnWordTv = Utils.findRequiredViewAsType(source, R.id.learn_word_it_tv, "field 'mLearnWordTv'", SingleLineZoomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnITFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLearnWordIv = null;
    target.mLearnWordTv = null;
  }
}
