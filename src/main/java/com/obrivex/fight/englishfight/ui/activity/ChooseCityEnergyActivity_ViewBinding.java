/*
 * Connects ChooseCityEnergyActivity's views and clicks for ButterKnife. The constructor finds each
 * required view by id in source, casts it and stores it in the activity's fields. Clicks on use,
 * close, remove and add are routed to onViewClicked through DebouncingOnClickListener. The
 * clickable views are also kept here so unbind can detach their listeners later, and unbind nulls
 * both sets of references and may run only once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ChooseCityEnergyActivity_ViewBinding implements Unbinder {
  private ChooseCityEnergyActivity target;

  private View viewBtnUse;

  /**
   * The close, remove and add views have no activity field, so these references are the only way
   * unbind can reach them.
   */
  private View viewIvAwardClose;

  private View viewIvDel;

  private View viewIvAdd;

  @UiThread
  public ChooseCityEnergyActivity_ViewBinding(final ChooseCityEnergyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time when the id is missing from the layout, and the
    // description string names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.btn_use, "field 'btnUse' and method 'onViewClicked'");
    target.btnUse = Utils.castView(view, R.id.btn_use, "field 'btnUse'", Button.class);
    viewBtnUse = view;
    // ButterKnife's debouncing listener ignores clicks that follow too closely on one another;
    // onViewClicked also applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.rlCalue = Utils.findRequiredViewAsType(source, R.id.rl_calue, "field 'rlCalue'", RelativeLayout.class);
    target.ivcost = Utils.findRequiredViewAsType(source, R.id.iv_cost, "field 'ivcost'", ImageView.class);
    target.tvLandName = Utils.findRequiredViewAsType(source, R.id.tv_land_name, "field 'tvLandName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_award_close, "method 'onViewClicked'");
    viewIvAwardClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityEnergyActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUse = null;
    target.tvNum = null;
    target.tvCost = null;
    target.rlCalue = null;
    target.ivcost = null;
    target.tvLandName = null;

    // Listeners are detached so the views no longer point back to the activity after unbinding.
    viewBtnUse.setOnClickListener(null);
    viewBtnUse = null;
    viewIvAwardClose.setOnClickListener(null);
    viewIvAwardClose = null;
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
