/*
 * Connects the nine view fields of FriendSearchResultActivity to views found by id in a source
 * view. Both the cancel and confirm buttons get debouncing click listeners that call the same
 * target.onClick, which then tells them apart by view id. unbind nulls every field, detaches both
 * listeners and throws if called a second time. The constructor must run before the activity reads
 * any bound field.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class FriendSearchResultActivity_ViewBinding implements Unbinder {
  private FriendSearchResultActivity target;

  /**
   * Raw views for the two buttons are kept so that unbind can remove their listeners.
   */
  private View cancelBtnView;

  private View confirmBtnView;

  @UiThread
  public FriendSearchResultActivity_ViewBinding(final FriendSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails, using the quoted field name in its message, when the layout lacks the id
    // or the view is not of the expected class.
    target.mFriendSearchAvatarIv = Utils.findRequiredViewAsType(source, R.id.friend_search_avatar_iv, "field 'mFriendSearchAvatarIv'", ImageView.class);
    target.mFriendSearchLvTv = Utils.findRequiredViewAsType(source, R.id.friend_search_lv_tv, "field 'mFriendSearchLvTv'", TextView.class);
    target.mFriendSearchNameTv = Utils.findRequiredViewAsType(source, R.id.friend_search_name_tv, "field 'mFriendSearchNameTv'", TextView.class);
    target.mFriendSearchMechIv = Utils.findRequiredViewAsType(source, R.id.friend_search_mech_iv, "field 'mFriendSearchMechIv'", ImageView.class);
    // The button is found as a plain View first and cast in a separate step, so the uncast view
    // can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.friend_search_cancel_btn, "field 'mFriendSearchCancelBtn' and method 'onClick'");
    target.mFriendSearchCancelBtn = Utils.castView(view, R.id.friend_search_cancel_btn, "field 'mFriendSearchCancelBtn'", Button.class);
    cancelBtnView = view;
    // Both buttons call the same onClick, so the switch in the activity must list every id that is
    // wired here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_search_confirm_btn, "field 'mFriendSearchConfirmBtn' and method 'onClick'");
    target.mFriendSearchConfirmBtn = Utils.castView(view, R.id.friend_search_confirm_btn, "field 'mFriendSearchConfirmBtn'", Button.class);
    confirmBtnView = view;
    // The confirm button gets its own listener instance but the same routing as cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFriendMechNum = Utils.findRequiredViewAsType(source, R.id.friend_mech_num, "field 'mFriendMechNum'", TextView.class);
    target.mIvAchieve = Utils.findRequiredViewAsType(source, R.id.iv_achieve, "field 'mIvAchieve'", ImageView.class);
    target.ivSuperVipHeaderKuang = Utils.findRequiredViewAsType(source, R.id.iv_super_vip_header_kuang, "field 'ivSuperVipHeaderKuang'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call reaches the throw
    // above.
    this.target = null;

    target.mFriendSearchAvatarIv = null;
    target.mFriendSearchLvTv = null;
    target.mFriendSearchNameTv = null;
    target.mFriendSearchMechIv = null;
    target.mFriendSearchCancelBtn = null;
    target.mFriendSearchConfirmBtn = null;
    target.mFriendMechNum = null;
    target.mIvAchieve = null;
    target.ivSuperVipHeaderKuang = null;

    // The anonymous listeners capture the final target, so removing them stops the buttons from
    // keeping the activity reachable.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
