/*
 * Connects a CrystalMineFragment's view fields to the views found under a given root. Clicks on
 * the two word views are sent to the fragment's onViewClicked. The constructor looks up every view
 * by id and fails if a required one is missing or has the wrong type. unbind later nulls all those
 * fields and removes the two click listeners. Each instance handles one bind, and a second unbind
 * throws.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CrystalMineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as released.
   */
  private CrystalMineFragment target;

  /**
   * Kept here because target.tvWord1 is nulled in unbind before the listener is removed.
   */
  private View tvWord1View;

  /**
   * Kept for the same reason as tvWord1View.
   */
  private View tvWord2View;

  @UiThread
  public CrystalMineFragment_ViewBinding(final CrystalMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the string
    // names the field in that error message.
    target.ivProcess1 = Utils.findRequiredViewAsType(source, R.id.iv_process_1, "field 'ivProcess1'", ImageView.class);
    target.ivProcess2 = Utils.findRequiredViewAsType(source, R.id.iv_process_2, "field 'ivProcess2'", ImageView.class);
    target.ivProcess3 = Utils.findRequiredViewAsType(source, R.id.iv_process_3, "field 'ivProcess3'", ImageView.class);
    target.ivProcess4 = Utils.findRequiredViewAsType(source, R.id.iv_process_4, "field 'ivProcess4'", ImageView.class);
    target.ivProcess5 = Utils.findRequiredViewAsType(source, R.id.iv_process_5, "field 'ivProcess5'", ImageView.class);
    target.ivProcess6 = Utils.findRequiredViewAsType(source, R.id.iv_process_6, "field 'ivProcess6'", ImageView.class);
    target.ivProcess7 = Utils.findRequiredViewAsType(source, R.id.iv_process_7, "field 'ivProcess7'", ImageView.class);
    target.tvStartCharge = Utils.findRequiredViewAsType(source, R.id.iv_start_charge, "field 'tvStartCharge'", ImageView.class);
    target.rlWord = Utils.findRequiredViewAsType(source, R.id.rl_word, "field 'rlWord'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The word views are first found untyped, so the same view can be cast into the field and also
    // receive a click listener.
    view = Utils.findRequiredView(source, R.id.tv_word_1, "field 'tvWord1' and method 'onViewClicked'");
    target.tvWord1 = Utils.castView(view, R.id.tv_word_1, "field 'tvWord1'", TextView.class);
    tvWord1View = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both word views share onViewClicked, and the fragment tells them apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_word_2, "field 'tvWord2' and method 'onViewClicked'");
    target.tvWord2 = Utils.castView(view, R.id.tv_word_2, "field 'tvWord2'", TextView.class);
    tvWord2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups only assign fields and attach no listeners.
    target.llWord = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llWord'", RelativeLayout.class);
    target.ivExploreResult = Utils.findRequiredViewAsType(source, R.id.iv_explore_result, "field 'ivExploreResult'", ImageView.class);
    target.ivToExplore = Utils.findRequiredViewAsType(source, R.id.iv_to_explore, "field 'ivToExplore'", ImageView.class);
    target.ivWord = Utils.findRequiredViewAsType(source, R.id.iv_word, "field 'ivWord'", ImageView.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'llRv'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'recycleView'", RecyclerView.class);
    target.ivMechMask = Utils.findRequiredViewAsType(source, R.id.iv_mech_mask, "field 'ivMechMask'", ImageView.class);
    target.rlRewardContent = Utils.findRequiredViewAsType(source, R.id.rl_reward_content, "field 'rlRewardContent'", RelativeLayout.class);
    target.tvCityEnergy = Utils.findRequiredViewAsType(source, R.id.tv_city_energy, "field 'tvCityEnergy'", TextView.class);
    target.tvGem = Utils.findRequiredViewAsType(source, R.id.tv_gem, "field 'tvGem'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvNeedPoints = Utils.findRequiredViewAsType(source, R.id.tv_need_points, "field 'tvNeedPoints'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrystalMineFragment target = this.target;
    // A second unbind fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding counts as released from this point.
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its view hierarchy is torn
    // down.
    target.ivProcess1 = null;
    target.ivProcess2 = null;
    target.ivProcess3 = null;
    target.ivProcess4 = null;
    target.ivProcess5 = null;
    target.ivProcess6 = null;
    target.ivProcess7 = null;
    target.tvStartCharge = null;
    target.rlWord = null;
    target.rlContent = null;
    target.llTop = null;
    target.ivBg = null;
    target.tvWord1 = null;
    target.tvWord2 = null;
    target.llWord = null;
    target.ivExploreResult = null;
    target.ivToExplore = null;
    target.ivWord = null;
    target.llRv = null;
    target.recycleView = null;
    target.ivMechMask = null;
    target.rlRewardContent = null;
    target.tvCityEnergy = null;
    target.tvGem = null;
    target.tvPoint = null;
    target.tvNeedPoints = null;

    // The stored views are used because the matching target fields were nulled above.
    tvWord1View.setOnClickListener(null);
    tvWord1View = null;
    tvWord2View.setOnClickListener(null);
    tvWord2View = null;
  }
}
