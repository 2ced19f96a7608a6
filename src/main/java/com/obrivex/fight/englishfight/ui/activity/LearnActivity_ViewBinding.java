/*
 * Fills LearnActivity's three view fields from a root view and clears them on unbind;
 * ButterKnife.bind in the activity finds this class by its name.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.VerticalViewPager;

public class LearnActivity_ViewBinding implements Unbinder {
  private LearnActivity target;

  @UiThread
  public LearnActivity_ViewBinding(LearnActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, an error is thrown that names the quoted
    // field.
    target.mLearnViewPage = Utils.findRequiredViewAsType(source, R.id.learn_vp, "field 'mLearnViewPage'", VerticalViewPager.class);
    target.mLearnEnterContainer = Utils.findRequiredViewAsType(source, R.id.learn_enter, "field 'mLearnEnterContainer'", FrameLayout.class);
    target.mLearnTitleTv = Utils.findRequiredViewAsType(source, R.id.learn_title, "field 'mLearnTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLearnViewPage = null;
    target.mLearnEnterContainer = null;
    target.mLearnTitleTv = null;
  }
}
