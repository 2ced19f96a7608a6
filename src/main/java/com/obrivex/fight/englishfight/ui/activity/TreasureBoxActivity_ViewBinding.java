/*
 * Looks up TreasureBoxActivity's box list, two counter texts, tips text and get-box button by ID
 * and stores them into the activity. Clicks on get_box_btn and go_card go to the activity's
 * onClick. go_card has no field on the activity, so only goCardView keeps it for unbind to detach.
 * unbind clears the fields and both listeners, and it throws if called twice.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.MyRecycleView;

public class TreasureBoxActivity_ViewBinding implements Unbinder {
  private TreasureBoxActivity target;

  private View getBoxBtnView;

  private View goCardView;

  @UiThread
  public TreasureBoxActivity_ViewBinding(final TreasureBoxActivity target, View source) {
    this.target = target;

    View view;
    target.mBox = Utils.findRequiredViewAsType(source, R.id.box, "field 'mBox'", MyRecycleView.class);
    target.mBoxNum = Utils.findRequiredViewAsType(source, R.id.box_num, "field 'mBoxNum'", TextView.class);
    target.mGemExpendTv = Utils.findRequiredViewAsType(source, R.id.gem_expend_tv, "field 'mGemExpendTv'", TextView.class);
    // One lookup serves both the field and the click binding, which is why its exception text
    // names both.
    view = Utils.findRequiredView(source, R.id.get_box_btn, "field 'mGetBoxBtn' and method 'onClick'");
    target.mGetBoxBtn = Utils.castView(view, R.id.get_box_btn, "field 'mGetBoxBtn'", Button.class);
    getBoxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
    // Only the click is bound here, yet a missing go_card view still fails the whole binding.
    view = Utils.findRequiredView(source, R.id.go_card, "method 'onClick'");
    goCardView = view;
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
    TreasureBoxActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBox = null;
    target.mBoxNum = null;
    target.mGemExpendTv = null;
    target.mGetBoxBtn = null;
    target.tvVipTips = null;

    getBoxBtnView.setOnClickListener(null);
    getBoxBtnView = null;
    goCardView.setOnClickListener(null);
    goCardView = null;
  }
}
