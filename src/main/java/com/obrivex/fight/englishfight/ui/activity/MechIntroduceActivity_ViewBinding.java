/*
 * Connects MechIntroduceActivity's fields to views looked up by id in the source view. A missing
 * view or one of the wrong type makes the lookup throw, with a message naming the field. The
 * awaken, battle and strengthen buttons all forward clicks to onViewClicked through debouncing
 * listeners. unbind undoes this by nulling the target and every field and detaching the three
 * listeners, and a second call throws.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.StarBar;

public class MechIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null here marks the bindings as already cleared.
   */
  private MechIntroduceActivity target;

  /**
   * The three button views are kept separately so unbind can still remove their listeners after
   * the target's fields are nulled.
   */
  private View viewWeakUp;

  private View viewWarBatter;

  private View viewWarStrong;

  @UiThread
  public MechIntroduceActivity_ViewBinding(final MechIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvMechName = Utils.findRequiredViewAsType(source, R.id.tv_mech_name, "field 'tvMechName'", TextView.class);
    target.tvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'tvBlood'", TextView.class);
    target.ivMechIcon = Utils.findRequiredViewAsType(source, R.id.iv_mech_icon, "field 'ivMechIcon'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.llUnlockCondition = Utils.findRequiredViewAsType(source, R.id.ll_unlock_condition, "field 'llUnlockCondition'", LinearLayout.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.rlmechType = Utils.findRequiredViewAsType(source, R.id.rl_mech_type, "field 'rlmechType'", RelativeLayout.class);
    target.ivMechType = Utils.findRequiredViewAsType(source, R.id.iv_mech_type, "field 'ivMechType'", ImageView.class);
    target.tvMechType = Utils.findRequiredViewAsType(source, R.id.tv_mech_type, "field 'tvMechType'", TextView.class);
    // Buttons are found first as plain views so the same view can take both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_weak_up, "field 'btnWeakUp' and method 'onViewClicked'");
    target.btnWeakUp = Utils.castView(view, R.id.btn_weak_up, "field 'btnWeakUp'", Button.class);
    viewWeakUp = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // dispatched, so one tap cannot start two flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_war_batter, "field 'btnWarBatter' and method 'onViewClicked'");
    target.btnWarBatter = Utils.castView(view, R.id.btn_war_batter, "field 'btnWarBatter'", Button.class);
    viewWarBatter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_war_strong, "field 'btnWarStrong' and method 'onViewClicked'");
    target.btnWarStrong = Utils.castView(view, R.id.btn_war_strong, "field 'btnWarStrong'", Button.class);
    viewWarStrong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMechWar = Utils.findRequiredViewAsType(source, R.id.ll_mech_war, "field 'llMechWar'", LinearLayout.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MechIntroduceActivity target = this.target;
    // Guards against a double unbind, which would otherwise dereference views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvMechName = null;
    target.tvBlood = null;
    target.ivMechIcon = null;
    target.tvContent = null;
    target.tvLevel = null;
    target.tvCost = null;
    target.llUnlockCondition = null;
    target.starBar = null;
    target.rlmechType = null;
    target.ivMechType = null;
    target.tvMechType = null;
    target.btnWeakUp = null;
    target.btnWarBatter = null;
    target.btnWarStrong = null;
    target.llMechWar = null;
    target.ivBottom = null;

    // Detaching the listeners stops them from holding on to the target after it is released.
    viewWeakUp.setOnClickListener(null);
    viewWeakUp = null;
    viewWarBatter.setOnClickListener(null);
    viewWarBatter = null;
    viewWarStrong.setOnClickListener(null);
    viewWarStrong = null;
  }
}
