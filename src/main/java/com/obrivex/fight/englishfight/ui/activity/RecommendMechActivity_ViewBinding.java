/*
 * Connects RecommendMechActivity's annotated fields to views in the given source and routes clicks
 * on the five icon views to its onViewClicked. The constructor looks up each view by id, casts the
 * five icons to ImageView, and keeps each clickable view in its own field so unbind can later
 * remove its listener. unbind clears every bound field on the target and drops the target
 * reference, so a second call throws instead of acting twice.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class RecommendMechActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private RecommendMechActivity target;

  /**
   * Clickable views held only so unbind can detach their listeners.
   */
  private View weakOneView;
  private View weakTwoView;
  private View otherOneView;
  private View otherTwoView;
  private View otherThreeView;

  @UiThread
  public RecommendMechActivity_ViewBinding(final RecommendMechActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is absent from
    // the layout, and castView likewise if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_weak_one, "field 'ivWeakOne' and method 'onViewClicked'");
    target.ivWeakOne = Utils.castView(view, R.id.iv_weak_one, "field 'ivWeakOne'", ImageView.class);
    weakOneView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weak_two, "field 'ivWeakTwo' and method 'onViewClicked'");
    target.ivWeakTwo = Utils.castView(view, R.id.iv_weak_two, "field 'ivWeakTwo'", ImageView.class);
    weakTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other_one, "field 'ivOtherOne' and method 'onViewClicked'");
    target.ivOtherOne = Utils.castView(view, R.id.iv_other_one, "field 'ivOtherOne'", ImageView.class);
    otherOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other_two, "field 'ivOtherTwo' and method 'onViewClicked'");
    target.ivOtherTwo = Utils.castView(view, R.id.iv_other_two, "field 'ivOtherTwo'", ImageView.class);
    otherTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other_three, "field 'ivOtherThree' and method 'onViewClicked'");
    target.ivOtherThree = Utils.castView(view, R.id.iv_other_three, "field 'ivOtherThree'", ImageView.class);
    otherThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The five dot views are bound without a cast and get no listener, since the activity only
    // changes their visibility.
    target.ivRedOne = Utils.findRequiredView(source, R.id.iv_red_one, "field 'ivRedOne'");
    target.ivRedTwo = Utils.findRequiredView(source, R.id.iv_red_two, "field 'ivRedTwo'");
    target.ivRedThree = Utils.findRequiredView(source, R.id.iv_red_three, "field 'ivRedThree'");
    target.ivRedFour = Utils.findRequiredView(source, R.id.iv_red_four, "field 'ivRedFour'");
    target.ivRedFive = Utils.findRequiredView(source, R.id.iv_red_five, "field 'ivRedFive'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMechActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWeakOne = null;
    target.ivWeakTwo = null;
    target.ivOtherOne = null;
    target.ivOtherTwo = null;
    target.ivOtherThree = null;
    target.ivRedOne = null;
    target.ivRedTwo = null;
    target.ivRedThree = null;
    target.ivRedFour = null;
    target.ivRedFive = null;

    // Listeners are removed so the views no longer hold references back to the target activity.
    weakOneView.setOnClickListener(null);
    weakOneView = null;
    weakTwoView.setOnClickListener(null);
    weakTwoView = null;
    otherOneView.setOnClickListener(null);
    otherOneView = null;
    otherTwoView.setOnClickListener(null);
    otherTwoView = null;
    otherThreeView.setOnClickListener(null);
    otherThreeView = null;
  }
}
