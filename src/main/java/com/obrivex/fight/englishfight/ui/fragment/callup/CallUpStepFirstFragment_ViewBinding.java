/*
 * Connects CallUpStepFirstFragment's annotated fields to views found by id in the inflated layout
 * and routes share-icon taps to onViewClicked. The constructor looks each view up as required,
 * failing if one is missing or of the wrong type, and unbind reverses every assignment.
 */
package com.obrivex.fight.englishfight.ui.fragment.callup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CallUpStepFirstFragment_ViewBinding implements Unbinder {
  private CallUpStepFirstFragment target;

  private View ivShareView;

  @UiThread
  public CallUpStepFirstFragment_ViewBinding(final CallUpStepFirstFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // The share view is also kept in its own field so unbind can detach its listener after the
    // fragment's fields are cleared.
    ivShareView = view;
    // DebouncingOnClickListener drops a click that comes right after another, in addition to the
    // fragment's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etTkNum = Utils.findRequiredViewAsType(source, R.id.et_tk_num, "field 'etTkNum'", EditText.class);
    target.rlStepOne = Utils.findRequiredViewAsType(source, R.id.rl_step_one, "field 'rlStepOne'", RelativeLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rlStepTwo = Utils.findRequiredViewAsType(source, R.id.rl_step_two, "field 'rlStepTwo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallUpStepFirstFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.etTkNum = null;
    target.rlStepOne = null;
    target.tvTips = null;
    target.tvNickname = null;
    target.rlStepTwo = null;

    // Removing the listener stops the view from holding a reference to the fragment.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
