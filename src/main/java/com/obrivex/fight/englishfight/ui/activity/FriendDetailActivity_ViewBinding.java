/*
 * Connects each annotated view field of FriendDetailActivity to its view in the layout, and clears
 * them again. The constructor looks up every view by id in source and casts it to the field's
 * type, failing when a required view is absent or of another type. unbind nulls the same fields
 * and the stored target.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.view.StarBar;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private FriendDetailActivity target;

  @UiThread
  public FriendDetailActivity_ViewBinding(FriendDetailActivity target, View source) {
    this.target = target;

    // The field name is passed for the error message, so a layout without this id points straight
    // at the field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.friendDetailMechIv = Utils.findRequiredViewAsType(source, R.id.friend_detail_mech_iv, "field 'friendDetailMechIv'", ImageView.class);
    target.friendDetailAvatarIv = Utils.findRequiredViewAsType(source, R.id.friend_detail_avatar_iv, "field 'friendDetailAvatarIv'", ImageView.class);
    target.ivSuperVipHeaderKuang = Utils.findRequiredViewAsType(source, R.id.iv_super_vip_header_kuang, "field 'ivSuperVipHeaderKuang'", ImageView.class);
    target.friendDetailLvTv = Utils.findRequiredViewAsType(source, R.id.friend_detail_lv_tv, "field 'friendDetailLvTv'", TextView.class);
    target.friendDetailNameTv = Utils.findRequiredViewAsType(source, R.id.friend_detail_name_tv, "field 'friendDetailNameTv'", TextView.class);
    target.friendMechNum = Utils.findRequiredViewAsType(source, R.id.friend_mech_num, "field 'friendMechNum'", TextView.class);
    target.tvExchangeCard = Utils.findRequiredViewAsType(source, R.id.tv_exchange_card, "field 'tvExchangeCard'", TextView.class);
    target.tvMechLib = Utils.findRequiredViewAsType(source, R.id.tv_mech_lib, "field 'tvMechLib'", TextView.class);
    target.tvAchieveLib = Utils.findRequiredViewAsType(source, R.id.tv_achieve_lib, "field 'tvAchieveLib'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivDisk = Utils.findRequiredViewAsType(source, R.id.iv_disk, "field 'ivDisk'", ImageView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.tvJiNianPin = Utils.findRequiredViewAsType(source, R.id.tv_ji_nian_pin, "field 'tvJiNianPin'", TextView.class);
    target.tvPostCard = Utils.findRequiredViewAsType(source, R.id.tv_post_card, "field 'tvPostCard'", TextView.class);
    target.tvElement = Utils.findRequiredViewAsType(source, R.id.tv_element, "field 'tvElement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // Each field set in the constructor is nulled here, so the views are no longer reachable
    // through the activity.
    target.scrollView = null;
    target.friendDetailMechIv = null;
    target.friendDetailAvatarIv = null;
    target.ivSuperVipHeaderKuang = null;
    target.friendDetailLvTv = null;
    target.friendDetailNameTv = null;
    target.friendMechNum = null;
    target.tvExchangeCard = null;
    target.tvMechLib = null;
    target.tvAchieveLib = null;
    target.tvMore = null;
    target.ivDisk = null;
    target.starBar = null;
    target.tvJiNianPin = null;
    target.tvPostCard = null;
    target.tvElement = null;
  }
}
