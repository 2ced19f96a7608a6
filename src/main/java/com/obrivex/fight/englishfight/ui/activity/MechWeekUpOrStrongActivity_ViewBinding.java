/*
 * Binds the activity's annotated view fields to views found under the given root view and wires
 * the go button's click to onViewClicked. The constructor fills every field at once, and
 * findRequiredViewAsType fails when an id is absent or has the wrong type. unbind then nulls the
 * same fields and detaches the click listener. These must run once each, in that order, because
 * unbind throws after target has been cleared.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MechWeekUpOrStrongActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MechWeekUpOrStrongActivity target;

  /**
   * Kept separately so unbind can remove the click listener after the activity's btnGo field has
   * been nulled.
   */
  private View viewBtnGo;

  @UiThread
  public MechWeekUpOrStrongActivity_ViewBinding(final MechWeekUpOrStrongActivity target,
      View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.mUpgradeShowContent = Utils.findRequiredViewAsType(source, R.id.upgrade_show_content, "field 'mUpgradeShowContent'", FrameLayout.class);
    target.mUpgradeTitleIv = Utils.findRequiredViewAsType(source, R.id.upgrade_title_iv, "field 'mUpgradeTitleIv'", ImageView.class);
    target.mLefttopCornerIv = Utils.findRequiredViewAsType(source, R.id.lefttop_corner_iv, "field 'mLefttopCornerIv'", ImageView.class);
    target.mRightbottomCornerIv = Utils.findRequiredViewAsType(source, R.id.rightbottom_corner_iv, "field 'mRightbottomCornerIv'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.rlAvatarContent = Utils.findRequiredViewAsType(source, R.id.rl_avatar_content, "field 'rlAvatarContent'", RelativeLayout.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvGemNum = Utils.findRequiredViewAsType(source, R.id.tv_gem_num, "field 'tvGemNum'", TextView.class);
    target.rlGem = Utils.findRequiredViewAsType(source, R.id.rl_gem, "field 'rlGem'", RelativeLayout.class);
    target.tvPurpleGemNum = Utils.findRequiredViewAsType(source, R.id.tv_purple_gem_num, "field 'tvPurpleGemNum'", TextView.class);
    target.rlPurpleGem = Utils.findRequiredViewAsType(source, R.id.rl_purple_gem, "field 'rlPurpleGem'", RelativeLayout.class);
    // Looked up once as a plain View, so the same instance serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onViewClicked'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
    viewBtnGo = view;
    // DebouncingOnClickListener filters rapid repeated clicks, which adds to the activity's own
    // submitting guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAvatarTxtBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_txt_bg, "field 'ivAvatarTxtBg'", ImageView.class);
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MechWeekUpOrStrongActivity target = this.target;
    // Fails fast on a second unbind rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the old layout.
    target.llContent = null;
    target.llImg = null;
    target.mUpgradeShowContent = null;
    target.mUpgradeTitleIv = null;
    target.mLefttopCornerIv = null;
    target.mRightbottomCornerIv = null;
    target.tvTips = null;
    target.ivAvatarBg = null;
    target.ivAvatar = null;
    target.rlAvatarContent = null;
    target.rlAvatar = null;
    target.tvContent = null;
    target.tvGemNum = null;
    target.rlGem = null;
    target.tvPurpleGemNum = null;
    target.rlPurpleGem = null;
    target.btnGo = null;
    target.ivAvatarTxtBg = null;
    target.tvAvatar = null;

    // The listener is removed through the saved view, since target.btnGo is already null.
    viewBtnGo.setOnClickListener(null);
    viewBtnGo = null;
  }
}
