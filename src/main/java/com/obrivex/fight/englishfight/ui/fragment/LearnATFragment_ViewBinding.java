/*
 * Wires LearnATFragment's two text views and its audio button by id and routes button clicks to
 * the fragment's onClick, then undoes both on unbind.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.SingleLineZoomTextView;

public class LearnATFragment_ViewBinding implements Unbinder {
  private LearnATFragment target;

  private View learnWordIbView;

  @UiThread
  public LearnATFragment_ViewBinding(final LearnATFragment target, View source) {
    this.target = target;

    View view;
    target.mLearnWordTv = Utils.findRequiredViewAsType(source, R.id.learn_word_at_tv, "field 'mLearnWordTv'", SingleLineZoomTextView.class);
    target.mLearnChinaTv = Utils.findRequiredViewAsType(source, R.id.learn_china_tv, "field 'mLearnChinaTv'", TextView.class);
    // One required lookup serves both the field and the click listener. The view is kept so that
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.learn_word_at_ib, "field 'mLearnWordIb' and method 'onClick'");
    target.mLearnWordIb = Utils.castView(view, R.id.learn_word_at_ib, "field 'mLearnWordIb'", ImageButton.class);
    learnWordIbView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // current one. This comes on top of the fragment's own double-click check.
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
    LearnATFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLearnWordTv = null;
    target.mLearnChinaTv = null;
    target.mLearnWordIb = null;

    // Removing the listener stops the button from calling into the fragment after unbind.
    learnWordIbView.setOnClickListener(null);
    learnWordIbView = null;
  }
}
