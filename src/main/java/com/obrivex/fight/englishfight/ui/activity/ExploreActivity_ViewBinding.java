/*
 * Connects ExploreActivity's two ImageView fields to the views with ids iv_level_img and
 * iv_mech_bg under a source view, and clears them again on unbind. The binding keeps its target
 * only until the first unbind, so a second call throws IllegalStateException.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ExploreActivity_ViewBinding implements Unbinder {
  private ExploreActivity target;

  @UiThread
  public ExploreActivity_ViewBinding(ExploreActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be an ImageView, naming the field in the
    // failure message.
    target.ivLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_img, "field 'ivLevelImg'", ImageView.class);
    target.ivMechBg = Utils.findRequiredViewAsType(source, R.id.iv_mech_bg, "field 'ivMechBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLevelImg = null;
    target.ivMechBg = null;
  }
}
