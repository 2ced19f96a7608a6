/*
 * Connects LatestActivitiesActivity's list, QR image and tips text to their views by id. No click
 * listeners are set, so unbind only clears those three fields and marks the binding as used.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class LatestActivitiesActivity_ViewBinding implements Unbinder {
  private LatestActivitiesActivity target;

  @UiThread
  public LatestActivitiesActivity_ViewBinding(LatestActivitiesActivity target, View source) {
    this.target = target;

    // Each lookup fails, with the quoted description in its message, if the id is missing or the
    // view has the wrong type.
    target.rvRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_recycle_view, "field 'rvRecycleView'", RecyclerView.class);
    target.gradeQrIv = Utils.findRequiredViewAsType(source, R.id.grade_qr_iv, "field 'gradeQrIv'", ImageView.class);
    target.gradeQrTvTips = Utils.findRequiredViewAsType(source, R.id.grade_qr_tv_tips, "field 'gradeQrTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestActivitiesActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycleView = null;
    target.gradeQrIv = null;
    target.gradeQrTvTips = null;
  }
}
