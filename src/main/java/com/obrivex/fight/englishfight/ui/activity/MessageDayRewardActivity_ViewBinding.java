/*
 * Binds MessageDayRewardActivity's views with ButterKnife. The constructor looks up each required
 * view in source, assigns it to the activity's field, and wires the confirm button to OnClick
 * through a debouncing listener. unbind reverses this by nulling the fields and detaching the
 * listener, and a second call to unbind throws IllegalStateException.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MessageDayRewardActivity_ViewBinding implements Unbinder {
  private MessageDayRewardActivity target;

  /**
   * The button view is kept separately so unbind can remove its click listener after the target
   * fields are cleared.
   */
  private View rewardSureView;

  @UiThread
  public MessageDayRewardActivity_ViewBinding(final MessageDayRewardActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given type;
    // the quoted text names the field in that error.
    target.mRewardContent = Utils.findRequiredViewAsType(source, R.id.day_reward_content, "field 'mRewardContent'", LinearLayout.class);
    target.mRewardOneTv = Utils.findRequiredViewAsType(source, R.id.reward_one_tv, "field 'mRewardOneTv'", TextView.class);
    target.mRewardOneCountContent = Utils.findRequiredViewAsType(source, R.id.reward_one_count_content, "field 'mRewardOneCountContent'", LinearLayout.class);
    target.mRewardOneCountTv = Utils.findRequiredViewAsType(source, R.id.reward_one_count_tv, "field 'mRewardOneCountTv'", TextView.class);
    target.mRewardTwoTv = Utils.findRequiredViewAsType(source, R.id.reward_two_tv, "field 'mRewardTwoTv'", TextView.class);
    target.mRewardTwoCountContent = Utils.findRequiredViewAsType(source, R.id.reward_two_count_content, "field 'mRewardTwoCountContent'", LinearLayout.class);
    target.mRewardTwoCountTv = Utils.findRequiredViewAsType(source, R.id.reward_two_count_tv, "field 'mRewardTwoCountTv'", TextView.class);
    target.mIvIconOne = Utils.findRequiredViewAsType(source, R.id.iv_icon_one, "field 'mIvIconOne'", ImageView.class);
    target.mIvIconTwo = Utils.findRequiredViewAsType(source, R.id.iv_icon_two, "field 'mIvIconTwo'", ImageView.class);
    target.mIvLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mIvLine'", ImageView.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    // The description names both the field and the OnClick method, since this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.reward_sure_btn, "field 'rewardSureBtn' and method 'OnClick'");
    target.rewardSureBtn = Utils.castView(view, R.id.reward_sure_btn, "field 'rewardSureBtn'", Button.class);
    rewardSureView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread's next pass, and only then calls OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDayRewardActivity target = this.target;
    // The check runs before target is nulled, so a repeated unbind fails instead of writing to a
    // null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardContent = null;
    target.mRewardOneTv = null;
    target.mRewardOneCountContent = null;
    target.mRewardOneCountTv = null;
    target.mRewardTwoTv = null;
    target.mRewardTwoCountContent = null;
    target.mRewardTwoCountTv = null;
    target.mIvIconOne = null;
    target.mIvIconTwo = null;
    target.mIvLine = null;
    target.llTwo = null;
    target.rewardSureBtn = null;

    // Detaching the listener drops the anonymous class's hold on the activity held in the final
    // target parameter.
    rewardSureView.setOnClickListener(null);
    rewardSureView = null;
  }
}
