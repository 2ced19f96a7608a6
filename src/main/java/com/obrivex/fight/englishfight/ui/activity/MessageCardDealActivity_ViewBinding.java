/*
 * Binds the card-trade screen's avatar, name, trade-code text, both card containers, frame overlay
 * and content layout into MessageCardDealActivity. Both the reject and the accept button are
 * routed through debouncing listeners to the activity's single onClick, which tells them apart by
 * view id. unbind nulls each bound field and removes both listeners. It can run only once after
 * construction, because the target is cleared first and a repeat call throws.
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

public class MessageCardDealActivity_ViewBinding implements Unbinder {
  private MessageCardDealActivity target;

  /**
   * Kept so unbind can remove the reject button's listener after the typed field is nulled.
   */
  private View rejectView;

  /**
   * Kept for the same reason for the accept button.
   */
  private View dealView;

  @UiThread
  public MessageCardDealActivity_ViewBinding(final MessageCardDealActivity target, View source) {
    this.target = target;

    View view;
    target.mMessageCardDealAvatarIv = Utils.findRequiredViewAsType(source, R.id.message_card_deal_avatar_iv, "field 'mMessageCardDealAvatarIv'", ImageView.class);
    target.mMessageCardDealNameIv = Utils.findRequiredViewAsType(source, R.id.message_card_deal_name_iv, "field 'mMessageCardDealNameIv'", TextView.class);
    target.mMessageCardDealTkNumTv = Utils.findRequiredViewAsType(source, R.id.message_card_deal_tk_num_tv, "field 'mMessageCardDealTkNumTv'", TextView.class);
    target.mMessageFriendCardContainer = Utils.findRequiredViewAsType(source, R.id.message_card_deal_container, "field 'mMessageFriendCardContainer'", LinearLayout.class);
    target.mMessageOwnCardContainer = Utils.findRequiredViewAsType(source, R.id.message_own_card_deal_container, "field 'mMessageOwnCardContainer'", LinearLayout.class);
    // The reject button is found as a plain View, stored in the typed field and given a listener,
    // all through one instance.
    view = Utils.findRequiredView(source, R.id.message_card_deal_reject_btn, "field 'mMessageCardDealRejectBtn' and method 'onClick'");
    target.mMessageCardDealRejectBtn = Utils.castView(view, R.id.message_card_deal_reject_btn, "field 'mMessageCardDealRejectBtn'", Button.class);
    rejectView = view;
    // Debouncing drops rapid repeat taps. Both buttons call the same onClick, which picks action 4
    // or 3 from the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The same variable is reused for the accept button once the reject button is wired.
    view = Utils.findRequiredView(source, R.id.message_card_deal_deal_btn, "field 'mMessageCardDealDealBtn' and method 'onClick'");
    target.mMessageCardDealDealBtn = Utils.castView(view, R.id.message_card_deal_deal_btn, "field 'mMessageCardDealDealBtn'", Button.class);
    dealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivSuperVipHeaderKuang = Utils.findRequiredViewAsType(source, R.id.iv_super_vip_header_kuang, "field 'ivSuperVipHeaderKuang'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCardDealActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a second unbind throws instead of touching the fields
    // again.
    this.target = null;

    target.mMessageCardDealAvatarIv = null;
    target.mMessageCardDealNameIv = null;
    target.mMessageCardDealTkNumTv = null;
    target.mMessageFriendCardContainer = null;
    target.mMessageOwnCardContainer = null;
    target.mMessageCardDealRejectBtn = null;
    target.mMessageCardDealDealBtn = null;
    target.ivSuperVipHeaderKuang = null;
    target.llContent = null;

    // Removing both listeners drops the references their handlers keep to the activity.
    rejectView.setOnClickListener(null);
    rejectView = null;
    dealView.setOnClickListener(null);
    dealView = null;
  }
}
