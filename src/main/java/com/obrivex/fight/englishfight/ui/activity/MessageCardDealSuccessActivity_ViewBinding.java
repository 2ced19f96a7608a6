/*
 * Binds the trade-success screen's avatar, name, both card containers, confirm button, frame
 * overlay and content layout into MessageCardDealSuccessActivity. Taps on the confirm button pass
 * through a debouncing listener to the activity's onClick. unbind nulls every bound field and
 * removes that listener. It can run only once after construction, because the target is cleared
 * first and a repeat call throws IllegalStateException.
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

public class MessageCardDealSuccessActivity_ViewBinding implements Unbinder {
  private MessageCardDealSuccessActivity target;

  /**
   * Kept so unbind can still remove the confirm button's listener after the typed field has been
   * nulled.
   */
  private View confirmView;

  @UiThread
  public MessageCardDealSuccessActivity_ViewBinding(final MessageCardDealSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMessageCardDealSuccessAvatarIv = Utils.findRequiredViewAsType(source, R.id.message_card_deal_success_avatar_iv, "field 'mMessageCardDealSuccessAvatarIv'", ImageView.class);
    target.mMessageCardDealSuccessNameIv = Utils.findRequiredViewAsType(source, R.id.message_card_deal_success_name_iv, "field 'mMessageCardDealSuccessNameIv'", TextView.class);
    target.mMessageCardDealSuccessContainer = Utils.findRequiredViewAsType(source, R.id.message_card_deal_success_container, "field 'mMessageCardDealSuccessContainer'", LinearLayout.class);
    target.mMessageOwnCardDealSuccessContainer = Utils.findRequiredViewAsType(source, R.id.message_own_card_deal_success_container, "field 'mMessageOwnCardDealSuccessContainer'", LinearLayout.class);
    // Looked up once as a plain View, so the same instance becomes the typed field and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.message_card_deal_success_confirm_btn, "field 'mMessageCardDealSuccessConfirmBtn' and method 'onClick'");
    target.mMessageCardDealSuccessConfirmBtn = Utils.castView(view, R.id.message_card_deal_success_confirm_btn, "field 'mMessageCardDealSuccessConfirmBtn'", Button.class);
    confirmView = view;
    // This debouncing drops rapid repeat taps. The activity's onClick adds its own double-click
    // check as well.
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
    MessageCardDealSuccessActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any second unbind call reaches the exception above.
    this.target = null;

    target.mMessageCardDealSuccessAvatarIv = null;
    target.mMessageCardDealSuccessNameIv = null;
    target.mMessageCardDealSuccessContainer = null;
    target.mMessageOwnCardDealSuccessContainer = null;
    target.mMessageCardDealSuccessConfirmBtn = null;
    target.ivSuperVipHeaderKuang = null;
    target.llContent = null;

    // Removing the listener drops the reference its handler keeps to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
