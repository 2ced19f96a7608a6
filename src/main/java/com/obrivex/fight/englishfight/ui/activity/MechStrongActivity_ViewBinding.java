/*
 * Connects MechStrongActivity's bound fields to views in the inflated layout and hooks the confirm
 * button to onViewClicked; ButterKnife.bind(activity) creates it, and unbind undoes it. Each
 * lookup throws if the id is missing or the view has the wrong type, and the message names the
 * field. The confirm view is kept in its own field so that unbind can remove its click listener.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MechStrongActivity_ViewBinding implements Unbinder {
  private MechStrongActivity target;

  private View confirmBtnView;

  @UiThread
  public MechStrongActivity_ViewBinding(final MechStrongActivity target, View source) {
    this.target = target;

    View view;
    target.ivLoadingContent = Utils.findRequiredViewAsType(source, R.id.iv_loading_content, "field 'ivLoadingContent'", ImageView.class);
    target.ivPressDown = Utils.findRequiredViewAsType(source, R.id.iv_press_down, "field 'ivPressDown'", ImageView.class);
    target.ivPressUp = Utils.findRequiredViewAsType(source, R.id.iv_press_up, "field 'ivPressUp'", ImageView.class);
    target.mUpgradeIv = Utils.findRequiredViewAsType(source, R.id.upgrade_iv, "field 'mUpgradeIv'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.levelUpgradeShowContent = Utils.findRequiredViewAsType(source, R.id.level_upgrade_show_content, "field 'levelUpgradeShowContent'", RelativeLayout.class);
    // The confirm button is first found as a plain View so that one reference serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.level_upgrade_confirm_btn, "field 'levelUpgradeConfirmBtn' and method 'onViewClicked'");
    target.levelUpgradeConfirmBtn = Utils.castView(view, R.id.level_upgrade_confirm_btn, "field 'levelUpgradeConfirmBtn'", TextView.class);
    confirmBtnView = view;
    // Debounced, so rapid repeat taps do not call onViewClicked and open MechIntroduceActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.levelUpgradeBAttTv = Utils.findRequiredViewAsType(source, R.id.level_upgrade_b_att_tv, "field 'levelUpgradeBAttTv'", TextView.class);
    target.levelUpgradeAAttTv = Utils.findRequiredViewAsType(source, R.id.level_upgrade_a_att_tv, "field 'levelUpgradeAAttTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MechStrongActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoadingContent = null;
    target.ivPressDown = null;
    target.ivPressUp = null;
    target.mUpgradeIv = null;
    target.rlContent = null;
    target.levelUpgradeShowContent = null;
    target.levelUpgradeConfirmBtn = null;
    target.levelUpgradeBAttTv = null;
    target.levelUpgradeAAttTv = null;

    // Removes the anonymous listener that captures target, so the button no longer reaches the
    // activity.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
