/*
 * Fills LevelUpgradeActivity's two view fields, routes the confirm button's clicks to onClick, and
 * undoes both on unbind.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class LevelUpgradeActivity_ViewBinding implements Unbinder {
  private LevelUpgradeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View confirmBtn;

  @UiThread
  public LevelUpgradeActivity_ViewBinding(final LevelUpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.mLevelUpgradeLevelTv = Utils.findRequiredViewAsType(source, R.id.level_upgrade_level_tv, "field 'mLevelUpgradeLevelTv'", TextView.class);
    target.mLevelUpgradeShowContent = Utils.findRequiredViewAsType(source, R.id.level_upgrade_show_content, "field 'mLevelUpgradeShowContent'", RelativeLayout.class);
    // Fails with an error naming onClick if the button id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.level_upgrade_confirm_btn, "method 'onClick'");
    confirmBtn = view;
    // DebouncingOnClickListener ignores further clicks until the current main-thread message has
    // finished; onClick then applies its own double-click check.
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
    LevelUpgradeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelUpgradeLevelTv = null;
    target.mLevelUpgradeShowContent = null;

    // Removing the listener drops the button's reference to target through the click callback.
    confirmBtn.setOnClickListener(null);
    confirmBtn = null;
  }
}
