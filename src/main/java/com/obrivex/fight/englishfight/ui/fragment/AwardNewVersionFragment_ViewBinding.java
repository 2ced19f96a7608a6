/*
 * Connects an AwardNewVersionFragment to the views of its inflated layout and later disconnects
 * it. The constructor looks up forty views by resource id inside source and writes each one into a
 * field of the fragment. unbind() then writes null back into the same forty fields, in the same
 * order. The fragment may use those fields only between the two calls. The binding keeps its
 * reference to the fragment only until unbind(), which is how a second call is detected.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

/**
 * Holds no views itself; every looked-up view is stored in a field of the target.
 */
public class AwardNewVersionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind() and null afterwards, which marks the
   * binding as cleared.
   */
  private AwardNewVersionFragment target;

  /**
   * Must run on the UI thread, and source must be a root that contains every listed id.
   * Utils.findRequiredViewAsType fails with an exception quoting the field description if an id is
   * absent or its view is not of the stated class. A layout change that drops or retypes one of
   * these views therefore breaks construction.
   */
  @UiThread
  public AwardNewVersionFragment_ViewBinding(AwardNewVersionFragment target, View source) {
    this.target = target;

    // Views come in award groups: an image, a label and a count TextView for each slot, plus a
    // container per group. award1 and award3 are RelativeLayouts while award2 and award4 are
    // LinearLayouts, so the fragment's field types must match those classes.
    target.ivAward1 = Utils.findRequiredViewAsType(source, R.id.iv_award_1, "field 'ivAward1'", ImageView.class);
    target.tvAward1 = Utils.findRequiredViewAsType(source, R.id.tv_award_1, "field 'tvAward1'", TextView.class);
    target.tvAward1Num = Utils.findRequiredViewAsType(source, R.id.tv_award_1_num, "field 'tvAward1Num'", TextView.class);
    target.award1 = Utils.findRequiredViewAsType(source, R.id.award_1, "field 'award1'", RelativeLayout.class);
    target.ivAward2 = Utils.findRequiredViewAsType(source, R.id.iv_award_2, "field 'ivAward2'", ImageView.class);
    target.tvAward2 = Utils.findRequiredViewAsType(source, R.id.tv_award_2, "field 'tvAward2'", TextView.class);
    target.tvAward2Num = Utils.findRequiredViewAsType(source, R.id.tv_award_2_num, "field 'tvAward2Num'", TextView.class);
    target.ivAward22 = Utils.findRequiredViewAsType(source, R.id.iv_award_2_2, "field 'ivAward22'", ImageView.class);
    target.tvAward22 = Utils.findRequiredViewAsType(source, R.id.tv_award_2_2, "field 'tvAward22'", TextView.class);
    target.tvAward22Num = Utils.findRequiredViewAsType(source, R.id.tv_award_2_2_num, "field 'tvAward22Num'", TextView.class);
    target.award2 = Utils.findRequiredViewAsType(source, R.id.award_2, "field 'award2'", LinearLayout.class);
    target.ivAward3 = Utils.findRequiredViewAsType(source, R.id.iv_award_3, "field 'ivAward3'", ImageView.class);
    target.tvAward3 = Utils.findRequiredViewAsType(source, R.id.tv_award_3, "field 'tvAward3'", TextView.class);
    target.tvAward3Num = Utils.findRequiredViewAsType(source, R.id.tv_award_3_num, "field 'tvAward3Num'", TextView.class);
    target.llAward3 = Utils.findRequiredViewAsType(source, R.id.ll_award_3, "field 'llAward3'", LinearLayout.class);
    target.ivAward31 = Utils.findRequiredViewAsType(source, R.id.iv_award_3_1, "field 'ivAward31'", ImageView.class);
    target.tvAward31 = Utils.findRequiredViewAsType(source, R.id.tv_award_3_1, "field 'tvAward31'", TextView.class);
    target.tvAward31Num = Utils.findRequiredViewAsType(source, R.id.tv_award_3_1_num, "field 'tvAward31Num'", TextView.class);
    target.ivAward32 = Utils.findRequiredViewAsType(source, R.id.iv_award_3_2, "field 'ivAward32'", ImageView.class);
    target.tvAward32 = Utils.findRequiredViewAsType(source, R.id.tv_award_3_2, "field 'tvAward32'", TextView.class);
    target.tvAward32Num = Utils.findRequiredViewAsType(source, R.id.tv_award_3_2_num, "field 'tvAward32Num'", TextView.class);
    target.award3 = Utils.findRequiredViewAsType(source, R.id.award_3, "field 'award3'", RelativeLayout.class);
    // Group 4 has four slots, 4_0 to 4_3, and only the first two also get their own LinearLayout
    // and RelativeLayout wrappers.
    target.ivAward40 = Utils.findRequiredViewAsType(source, R.id.iv_award_4_0, "field 'ivAward40'", ImageView.class);
    target.tvAward40 = Utils.findRequiredViewAsType(source, R.id.tv_award_4_0, "field 'tvAward40'", TextView.class);
    target.tvAward40Num = Utils.findRequiredViewAsType(source, R.id.tv_award_4_0_num, "field 'tvAward40Num'", TextView.class);
    target.llAward40 = Utils.findRequiredViewAsType(source, R.id.ll_award_4_0, "field 'llAward40'", LinearLayout.class);
    target.rlAward40 = Utils.findRequiredViewAsType(source, R.id.rl_award_4_0, "field 'rlAward40'", RelativeLayout.class);
    target.ivAward41 = Utils.findRequiredViewAsType(source, R.id.iv_award_4_1, "field 'ivAward41'", ImageView.class);
    target.tvAward41 = Utils.findRequiredViewAsType(source, R.id.tv_award_4_1, "field 'tvAward41'", TextView.class);
    target.tvAward41Num = Utils.findRequiredViewAsType(source, R.id.tv_award_4_1_num, "field 'tvAward41Num'", TextView.class);
    target.llAward41 = Utils.findRequiredViewAsType(source, R.id.ll_award_4_1, "field 'llAward41'", LinearLayout.class);
    target.rlAward41 = Utils.findRequiredViewAsType(source, R.id.rl_award_4_1, "field 'rlAward41'", RelativeLayout.class);
    target.ivAward42 = Utils.findRequiredViewAsType(source, R.id.iv_award_4_2, "field 'ivAward42'", ImageView.class);
    target.tvAward42 = Utils.findRequiredViewAsType(source, R.id.tv_award_4_2, "field 'tvAward42'", TextView.class);
    target.tvAward42Num = Utils.findRequiredViewAsType(source, R.id.tv_award_4_2_num, "field 'tvAward42Num'", TextView.class);
    target.ivAward43 = Utils.findRequiredViewAsType(source, R.id.iv_award_4_3, "field 'ivAward43'", ImageView.class);
    target.tvAward43 = Utils.findRequiredViewAsType(source, R.id.tv_award_4_3, "field 'tvAward43'", TextView.class);
    target.tvAward43Num = Utils.findRequiredViewAsType(source, R.id.tv_award_4_3_num, "field 'tvAward43Num'", TextView.class);
    target.award4 = Utils.findRequiredViewAsType(source, R.id.award_4, "field 'award4'", LinearLayout.class);
    // The title is the only view looked up outside the award groups.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target has already been set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AwardNewVersionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above trips on any later call even if this
    // method stops partway.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so after unbind() the fragment holds
    // no views from the old hierarchy. A view added to the constructor needs a matching line in
    // this list.
    target.ivAward1 = null;
    target.tvAward1 = null;
    target.tvAward1Num = null;
    target.award1 = null;
    target.ivAward2 = null;
    target.tvAward2 = null;
    target.tvAward2Num = null;
    target.ivAward22 = null;
    target.tvAward22 = null;
    target.tvAward22Num = null;
    target.award2 = null;
    target.ivAward3 = null;
    target.tvAward3 = null;
    target.tvAward3Num = null;
    target.llAward3 = null;
    target.ivAward31 = null;
    target.tvAward31 = null;
    target.tvAward31Num = null;
    target.ivAward32 = null;
    target.tvAward32 = null;
    target.tvAward32Num = null;
    target.award3 = null;
    target.ivAward40 = null;
    target.tvAward40 = null;
    target.tvAward40Num = null;
    target.llAward40 = null;
    target.rlAward40 = null;
    target.ivAward41 = null;
    target.tvAward41 = null;
    target.tvAward41Num = null;
    target.llAward41 = null;
    target.rlAward41 = null;
    target.ivAward42 = null;
    target.tvAward42 = null;
    target.tvAward42Num = null;
    target.ivAward43 = null;
    target.tvAward43 = null;
    target.tvAward43Num = null;
    target.award4 = null;
    target.tvTitle = null;
  }
}
