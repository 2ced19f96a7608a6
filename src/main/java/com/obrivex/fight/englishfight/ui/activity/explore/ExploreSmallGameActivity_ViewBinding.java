/*
 * Connects eight ExploreSmallGameActivity fields to views found by id in the given root: the
 * container, the horizontal and vertical scroll views, the show layout, two text views, the OK
 * button and the toast layout. unbind nulls all eight. No click listeners are attached here, so
 * unbind has no listener to remove.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ExploreSmallGameActivity_ViewBinding implements Unbinder {
  private ExploreSmallGameActivity target;

  @UiThread
  public ExploreSmallGameActivity_ViewBinding(ExploreSmallGameActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws during binding. Because
    // the lookups run in order, a failure leaves the fields after it unset.
    target.antContainer = Utils.findRequiredViewAsType(source, R.id.ant_container, "field 'antContainer'", RelativeLayout.class);
    target.scrollHorizontal = Utils.findRequiredViewAsType(source, R.id.scroll_horizontal, "field 'scrollHorizontal'", HorizontalScrollView.class);
    target.scrollVertical = Utils.findRequiredViewAsType(source, R.id.scroll_vertical, "field 'scrollVertical'", ScrollView.class);
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    target.tvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'tvBlood'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvCon = Utils.findRequiredViewAsType(source, R.id.tv_con, "field 'tvCon'", TextView.class);
    target.llToastMsg = Utils.findRequiredViewAsType(source, R.id.ll_toast_msg, "field 'llToastMsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreSmallGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of nulling the fields
    // again.
    this.target = null;

    target.antContainer = null;
    target.scrollHorizontal = null;
    target.scrollVertical = null;
    target.rlShow = null;
    target.tvBlood = null;
    target.btnOk = null;
    target.tvCon = null;
    target.llToastMsg = null;
  }
}
