/*
 * Binds the views of an ExploreChooseMechActivity layout into that activity's fields and sends
 * clicks on four of them (exit, fight, left and right) to its single onViewClicked method. The
 * constructor looks up each required view in source, casts it to the field's type, and keeps its
 * own reference to each clickable view. unbind then clears the activity's fields first and the
 * four listeners after. It may run only once: a second call throws IllegalStateException.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.looprecycleview.RExLoopRecyclerView;
import com.rd.PageIndicatorView;

public class ExploreChooseMechActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target is how a repeated unbind is detected.
   */
  private ExploreChooseMechActivity target;

  /**
   * Kept apart from target.ivExit so unbind can still reach this view and remove its listener
   * after the activity's fields are nulled.
   */
  private View ivExitView;

  private View llFightView;

  private View ivLeftView;

  private View ivRightView;

  @UiThread
  public ExploreChooseMechActivity_ViewBinding(final ExploreChooseMechActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the id is missing from
    // source, so a layout without iv_exit fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    ivExitView = view;
    // All four clickable views call the same onViewClicked, so the activity must tell them apart
    // by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so the listener keeps its own reference to
        // the activity until it is removed.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; it is used for views that have
    // no click handler, so no view reference is kept here.
    target.tvEnemy = Utils.findRequiredViewAsType(source, R.id.tv_enemy, "field 'tvEnemy'", TextView.class);
    target.tvMyself = Utils.findRequiredViewAsType(source, R.id.tv_myself, "field 'tvMyself'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RExLoopRecyclerView.class);
    target.tvFight = Utils.findRequiredViewAsType(source, R.id.tv_fight, "field 'tvFight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fight, "field 'llFight' and method 'onViewClicked'");
    target.llFight = Utils.castView(view, R.id.ll_fight, "field 'llFight'", LinearLayout.class);
    llFightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageIndicatorView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.llLeftTime = Utils.findRequiredViewAsType(source, R.id.ll_left_time, "field 'llLeftTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlMech = Utils.findRequiredViewAsType(source, R.id.rl_mech, "field 'rlMech'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreChooseMechActivity target = this.target;
    // Reading target into a local and clearing the field first makes any later call fail here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExit = null;
    target.tvEnemy = null;
    target.tvMyself = null;
    target.recycleView = null;
    target.tvFight = null;
    target.llFight = null;
    target.tvTips = null;
    target.indicatorView = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.llLeftTime = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.rlMech = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivExitView.setOnClickListener(null);
    ivExitView = null;
    llFightView.setOnClickListener(null);
    llFightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
