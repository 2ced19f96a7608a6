/*
 * Binds MessageFriendActivity's views with ButterKnife. The constructor looks up each required
 * view in source and assigns it to the activity, and hooks the reject, agree and confirm buttons
 * to the same onClick through debouncing listeners. onClick then tells the buttons apart by view
 * id. unbind nulls every field and removes the three listeners, and it throws
 * IllegalStateException if called again.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MessageFriendActivity_ViewBinding implements Unbinder {
  private MessageFriendActivity target;

  /**
   * The three button views are kept so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View rejectView;

  private View agreeView;

  private View confirmView;

  @UiThread
  public MessageFriendActivity_ViewBinding(final MessageFriendActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMessageFriendAvatarIv = Utils.findRequiredViewAsType(source, R.id.message_friend_avatar_iv, "field 'mMessageFriendAvatarIv'", ImageView.class);
    target.mMessageFriendNameIv = Utils.findRequiredViewAsType(source, R.id.message_friend_name_iv, "field 'mMessageFriendNameIv'", TextView.class);
    target.mMessageFriendTkNumIv = Utils.findRequiredViewAsType(source, R.id.message_friend_tk_num_iv, "field 'mMessageFriendTkNumIv'", TextView.class);
    // The reject button is looked up once and used both for its field and its listener; the
    // description names both for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.message_friend_reject_btn, "field 'mMessageFriendRejectBtn' and method 'onClick'");
    target.mMessageFriendRejectBtn = Utils.castView(view, R.id.message_friend_reject_btn, "field 'mMessageFriendRejectBtn'", Button.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_friend_agree_btn, "field 'mMessageFriendAgreeBtn' and method 'onClick'");
    target.mMessageFriendAgreeBtn = Utils.castView(view, R.id.message_friend_agree_btn, "field 'mMessageFriendAgreeBtn'", Button.class);
    agreeView = view;
    // All three listeners call target.onClick with the clicked view, so each button's id picks the
    // option code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up by type only, and a missing id or a wrong type
    // throws with the field name.
    target.mMessageFriendShowIv = Utils.findRequiredViewAsType(source, R.id.message_friend_show_iv, "field 'mMessageFriendShowIv'", ImageView.class);
    target.mMessageFriendAgreeContainer = Utils.findRequiredViewAsType(source, R.id.message_friend_agree_container, "field 'mMessageFriendAgreeContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_friend_confirm_btn, "field 'mMessageFriendConfirmBtn' and method 'onClick'");
    target.mMessageFriendConfirmBtn = Utils.castView(view, R.id.message_friend_confirm_btn, "field 'mMessageFriendConfirmBtn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMessageFriendConfirmContainer = Utils.findRequiredViewAsType(source, R.id.message_friend_confirm_container, "field 'mMessageFriendConfirmContainer'", LinearLayout.class);
    target.ivSuperVipHeaderKuang = Utils.findRequiredViewAsType(source, R.id.iv_super_vip_header_kuang, "field 'ivSuperVipHeaderKuang'", ImageView.class);
    target.mflContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mflContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFriendActivity target = this.target;
    // Checking before nulling target makes a second unbind fail instead of touching a null
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageFriendAvatarIv = null;
    target.mMessageFriendNameIv = null;
    target.mMessageFriendTkNumIv = null;
    target.mMessageFriendRejectBtn = null;
    target.mMessageFriendAgreeBtn = null;
    target.mMessageFriendShowIv = null;
    target.mMessageFriendAgreeContainer = null;
    target.mMessageFriendConfirmBtn = null;
    target.mMessageFriendConfirmContainer = null;
    target.ivSuperVipHeaderKuang = null;
    target.mflContent = null;

    // Each listener holds the activity through the final target parameter, so removing the
    // listeners drops that hold.
    rejectView.setOnClickListener(null);
    rejectView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
