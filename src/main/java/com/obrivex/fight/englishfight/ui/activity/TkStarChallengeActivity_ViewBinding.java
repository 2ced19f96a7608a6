/*
 * Looks up the TkStarChallengeActivity views by ID inside a source view, stores them into the
 * activity's fields, and sends clicks on four buttons to the activity's onViewClicked. The
 * constructor does every lookup and listener hookup in one pass. unbind reverses it by clearing
 * every field it set and detaching the four click listeners. The four View fields exist so unbind
 * can still reach the clickable views after the activity's own references are nulled. unbind works
 * once per instance, and a second call throws.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class TkStarChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null here marks the bindings as already cleared.
   */
  private TkStarChallengeActivity target;

  /**
   * Kept only so unbind can remove the click listener from the day challenge button.
   */
  private View dayChallengeView;

  private View weekChallengeView;

  private View lookAwardView;

  private View starRuleView;

  /**
   * Each required lookup throws an exception that names the field when the ID is absent from
   * source, so a layout missing any of these IDs stops binding at that point. The description
   * strings only feed those exception messages.
   */
  @UiThread
  public TkStarChallengeActivity_ViewBinding(final TkStarChallengeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_day_challenge, "field 'btnDayChallenge' and method 'onViewClicked'");
    target.btnDayChallenge = Utils.castView(view, R.id.btn_day_challenge, "field 'btnDayChallenge'", Button.class);
    dayChallengeView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_week_challenge, "field 'btnWeekChallenge' and method 'onViewClicked'");
    target.btnWeekChallenge = Utils.castView(view, R.id.btn_week_challenge, "field 'btnWeekChallenge'", Button.class);
    weekChallengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step; a view of the wrong class makes
    // the cast throw.
    target.recycleNormalTask = Utils.findRequiredViewAsType(source, R.id.recycleNormalTask, "field 'recycleNormalTask'", RecyclerView.class);
    target.recycleVipTask = Utils.findRequiredViewAsType(source, R.id.recycleVipTask, "field 'recycleVipTask'", RecyclerView.class);
    target.tvAwardName = Utils.findRequiredViewAsType(source, R.id.tv_award_name, "field 'tvAwardName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_look_award, "field 'btnLookAward' and method 'onViewClicked'");
    target.btnLookAward = Utils.castView(view, R.id.btn_look_award, "field 'btnLookAward'", Button.class);
    lookAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tvStarNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tk_star_rule, "field 'btnTkStarRule' and method 'onViewClicked'");
    target.btnTkStarRule = Utils.castView(view, R.id.btn_tk_star_rule, "field 'btnTkStarRule'", Button.class);
    starRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvNormalTips = Utils.findRequiredViewAsType(source, R.id.tv_normal_tips, "field 'tvNormalTips'", TextView.class);
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
    target.rlLookAward = Utils.findRequiredViewAsType(source, R.id.rl_look_award, "field 'rlLookAward'", RelativeLayout.class);
    target.tvStarContent = Utils.findRequiredViewAsType(source, R.id.tv_star_content, "field 'tvStarContent'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind throw instead of
    // clearing fields that are already cleared.
    TkStarChallengeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDayChallenge = null;
    target.btnWeekChallenge = null;
    target.recycleNormalTask = null;
    target.recycleVipTask = null;
    target.tvAwardName = null;
    target.btnLookAward = null;
    target.tvStarNum = null;
    target.btnTkStarRule = null;
    target.llContent = null;
    target.tvNormalTips = null;
    target.tvVipTips = null;
    target.rlLookAward = null;
    target.tvStarContent = null;
    target.ll1 = null;

    // Listeners are removed through the stored views, because the activity's button fields were
    // already nulled above.
    dayChallengeView.setOnClickListener(null);
    dayChallengeView = null;
    weekChallengeView.setOnClickListener(null);
    weekChallengeView = null;
    lookAwardView.setOnClickListener(null);
    lookAwardView = null;
    starRuleView.setOnClickListener(null);
    starRuleView = null;
  }
}
