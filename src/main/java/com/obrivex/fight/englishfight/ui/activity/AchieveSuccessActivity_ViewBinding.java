/*
 * Binds AchieveSuccessActivity's annotated fields to views in its layout and routes clicks on the
 * share icon to onViewClicked. The constructor looks up each required view by id, and unbind
 * clears those fields and the click listener so the views no longer refer to the activity.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class AchieveSuccessActivity_ViewBinding implements Unbinder {
  private AchieveSuccessActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View ivShareView;

  @UiThread
  public AchieveSuccessActivity_ViewBinding(final AchieveSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, in addition to the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivAchieve = Utils.findRequiredViewAsType(source, R.id.iv_achieve, "field 'ivAchieve'", ImageView.class);
    target.tvAchieveName = Utils.findRequiredViewAsType(source, R.id.tv_achieve_name, "field 'tvAchieveName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchieveSuccessActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.tvContent = null;
    target.ivAchieve = null;
    target.tvAchieveName = null;

    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
