/*
 * Assigns the four annotated views of CardsListBaseActivity from source. Each lookup throws if its
 * id is missing. No click handlers are bound, so unbind only clears the fields, and a second call
 * throws because target is already null.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class CardsListBaseActivity_ViewBinding implements Unbinder {
  private CardsListBaseActivity target;

  @UiThread
  public CardsListBaseActivity_ViewBinding(CardsListBaseActivity target, View source) {
    this.target = target;

    target.lvCards = Utils.findRequiredViewAsType(source, R.id.lv_cards, "field 'lvCards'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardsListBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCards = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivNoData = null;
  }
}
