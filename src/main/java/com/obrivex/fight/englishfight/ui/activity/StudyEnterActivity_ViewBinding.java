/*
 * Connects StudyEnterActivity's bound fields to its layout: the constructor looks each id up in
 * source, casts it to the field's type and stores it on the target, and for the six clickable ids
 * attaches a debouncing listener that forwards the clicked view to onViewClicked. unbind reverses
 * both steps and may run only once per binding, since it throws when the target has already been
 * cleared.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.NoScrollHorizontalView;

public class StudyEnterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, which is how a second unbind call is detected.
   */
  private StudyEnterActivity target;

  /**
   * Views that received click listeners are kept here so unbind can detach them, including v_study
   * and iv_help, which have no field on the activity.
   */
  private View viewTvEnergy;

  private View viewRlCity;

  private View viewTvStudy;

  private View viewLlCity;

  private View viewVStudy;

  private View viewIvHelp;

  @UiThread
  public StudyEnterActivity_ViewBinding(final StudyEnterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing from the
    // layout or has another view type, so a layout mismatch shows up at bind time instead of as a
    // null later.
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    target.ivRedView = Utils.findRequiredViewAsType(source, R.id.iv_red_view, "field 'ivRedView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
    target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    viewRlCity = view;
    // ButterKnife's debouncing wrapper filters rapid repeat clicks before they reach
    // onViewClicked, which applies its own 1000 ms repeat check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_energy, "field 'tvEnergy' and method 'onViewClicked'");
    target.tvEnergy = Utils.castView(view, R.id.tv_energy, "field 'tvEnergy'", TextView.class);
    viewTvEnergy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study, "field 'tvStudy' and method 'onViewClicked'");
    target.tvStudy = Utils.castView(view, R.id.tv_study, "field 'tvStudy'", TextView.class);
    viewTvStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCityEnergy = Utils.findRequiredViewAsType(source, R.id.tv_city_energy, "field 'tvCityEnergy'", TextView.class);
    target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
    target.mHintContainer = Utils.findRequiredViewAsType(source, R.id.hint_container, "field 'mHintContainer'", FrameLayout.class);
    target.mNoPlayHintContainer = Utils.findRequiredViewAsType(source, R.id.no_play_hint_container, "field 'mNoPlayHintContainer'", LinearLayout.class);
    target.mPlayHintContainer = Utils.findRequiredViewAsType(source, R.id.play_hint_container, "field 'mPlayHintContainer'", LinearLayout.class);
    target.mLimitHintTimeTv = Utils.findRequiredViewAsType(source, R.id.limit_hint_time_tv, "field 'mLimitHintTimeTv'", TextView.class);
    target.horizonLl = Utils.findRequiredViewAsType(source, R.id.horizon_ll, "field 'horizonLl'", LinearLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizon_scroll, "field 'mHorizontalScrollView'", NoScrollHorizontalView.class);
    target.llStudy = Utils.findRequiredViewAsType(source, R.id.ll_study, "field 'llStudy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    viewLlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_study and iv_help are looked up only to attach listeners; their views are not stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.v_study, "method 'onViewClicked'");
    viewVStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyEnterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, code still running on the activity after unbind, such as
    // delayed posts, must check them for null.
    target.rlShow = null;
    target.ivRedView = null;
    target.rlCity = null;
    target.tvEnergy = null;
    target.tvStudy = null;
    target.tvCityEnergy = null;
    target.tvVipTips = null;
    target.mHintContainer = null;
    target.mNoPlayHintContainer = null;
    target.mPlayHintContainer = null;
    target.mLimitHintTimeTv = null;
    target.horizonLl = null;
    target.mHorizontalScrollView = null;
    target.llStudy = null;
    target.llCity = null;

    // Removing the listeners stops the retained views from calling onViewClicked on an unbound
    // activity.
    viewRlCity.setOnClickListener(null);
    viewRlCity = null;
    viewTvEnergy.setOnClickListener(null);
    viewTvEnergy = null;
    viewTvStudy.setOnClickListener(null);
    viewTvStudy = null;
    viewLlCity.setOnClickListener(null);
    viewLlCity = null;
    viewVStudy.setOnClickListener(null);
    viewVStudy = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
  }
}
