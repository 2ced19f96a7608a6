/*
 * Binds CardDealAddedActivity's annotated views and routes both buttons to its onClick. The
 * constructor looks up each required view, assigns it to the activity's field, and keeps the two
 * button views so unbind can detach their listeners. unbind can run once: it clears the fields,
 * removes the listeners, and throws if called again.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CardDealAddedActivity_ViewBinding implements Unbinder {
  private CardDealAddedActivity target;

  private View configBtnView;
  private View unlockBtnView;

  @UiThread
  public CardDealAddedActivity_ViewBinding(final CardDealAddedActivity target, View source) {
    this.target = target;

    View view;
    target.mCardAddedList = Utils.findRequiredViewAsType(source, R.id.card_added_list, "field 'mCardAddedList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.card_deal_config_btn, "field 'mCardDealConfigBtn' and method 'onClick'");
    target.mCardDealConfigBtn = Utils.castView(view, R.id.card_deal_config_btn, "field 'mCardDealConfigBtn'", Button.class);
    configBtnView = view;
    // The debouncing wrapper suppresses rapid repeat clicks before they reach onClick, which also
    // has its own isDoubleClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_deal_unlock_btn, "field 'mCardDealUnlockBtn' and method 'onClick'");
    target.mCardDealUnlockBtn = Utils.castView(view, R.id.card_deal_unlock_btn, "field 'mCardDealUnlockBtn'", Button.class);
    unlockBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCardNeedCountArea = Utils.findRequiredViewAsType(source, R.id.area_card_need_count, "field 'mCardNeedCountArea'", LinearLayout.class);
    target.mCardNeedCountTv = Utils.findRequiredViewAsType(source, R.id.tv_card_need_count, "field 'mCardNeedCountTv'", TextView.class);
    target.mCardNeedTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_card_need_type, "field 'mCardNeedTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDealAddedActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardAddedList = null;
    target.mCardDealConfigBtn = null;
    target.mCardDealUnlockBtn = null;
    target.mCardNeedCountArea = null;
    target.mCardNeedCountTv = null;
    target.mCardNeedTypeTv = null;

    // Removing the listeners drops the anonymous classes' reference to the old target.
    configBtnView.setOnClickListener(null);
    configBtnView = null;
    unlockBtnView.setOnClickListener(null);
    unlockBtnView = null;
  }
}
