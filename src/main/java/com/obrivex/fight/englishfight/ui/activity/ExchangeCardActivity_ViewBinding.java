/*
 * Looks up the card list and exchange button by id into ExchangeCardActivity's fields and clears
 * both in unbind. A missing or mistyped view fails at bind time.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ExchangeCardActivity_ViewBinding implements Unbinder {
  private ExchangeCardActivity target;

  @UiThread
  public ExchangeCardActivity_ViewBinding(ExchangeCardActivity target, View source) {
    this.target = target;

    target.friendDetailCardLv = Utils.findRequiredViewAsType(source, R.id.friend_detail_card_lv, "field 'friendDetailCardLv'", ListView.class);
    target.tvExchangeCard = Utils.findRequiredViewAsType(source, R.id.tv_exchange_card, "field 'tvExchangeCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeCardActivity target = this.target;
    // A second unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendDetailCardLv = null;
    target.tvExchangeCard = null;
  }
}
