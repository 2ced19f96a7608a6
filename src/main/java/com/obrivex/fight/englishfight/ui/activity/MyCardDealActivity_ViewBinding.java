/*
 * Looks up MyCardDealActivity's list view and no-data hint in source and assigns them to the
 * activity, failing with a message that names the field if either is missing or has the wrong
 * type. unbind nulls both fields and throws if it is called a second time. No click listeners are
 * set here.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class MyCardDealActivity_ViewBinding implements Unbinder {
  private MyCardDealActivity target;

  @UiThread
  public MyCardDealActivity_ViewBinding(MyCardDealActivity target, View source) {
    this.target = target;

    target.mMyCardDealLv = Utils.findRequiredViewAsType(source, R.id.my_card_deal_lv, "field 'mMyCardDealLv'", RecyclerView.class);
    target.mNoCardHint = Utils.findRequiredViewAsType(source, R.id.card_no_data_hint, "field 'mNoCardHint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyCardDealLv = null;
    target.mNoCardHint = null;
  }
}
