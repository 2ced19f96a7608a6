/*
 * Connects MechUpgradeActivity's five bound view fields to the inflated layout when
 * ButterKnife.bind(activity) runs, and clears them in unbind. Each lookup throws if the id is
 * missing or the view has the wrong type, and the message names the field. No click listeners are
 * set, so unbind only resets fields.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MechUpgradeActivity_ViewBinding implements Unbinder {
  private MechUpgradeActivity target;

  @UiThread
  public MechUpgradeActivity_ViewBinding(MechUpgradeActivity target, View source) {
    this.target = target;

    target.mUpgradeIv = Utils.findRequiredViewAsType(source, R.id.upgrade_iv, "field 'mUpgradeIv'", ImageView.class);
    target.mLefttopCornerIv = Utils.findRequiredViewAsType(source, R.id.lefttop_corner_iv, "field 'mLefttopCornerIv'", ImageView.class);
    target.mUpgradeTitleIv = Utils.findRequiredViewAsType(source, R.id.upgrade_title_iv, "field 'mUpgradeTitleIv'", ImageView.class);
    target.mRightbottomCornerIv = Utils.findRequiredViewAsType(source, R.id.rightbottom_corner_iv, "field 'mRightbottomCornerIv'", ImageView.class);
    target.mUpgradeShowContent = Utils.findRequiredViewAsType(source, R.id.upgrade_show_content, "field 'mUpgradeShowContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MechUpgradeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpgradeIv = null;
    target.mLefttopCornerIv = null;
    target.mUpgradeTitleIv = null;
    target.mRightbottomCornerIv = null;
    target.mUpgradeShowContent = null;
  }
}
