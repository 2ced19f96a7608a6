/*
 * Wires LandFragment's city grid and single-image view from an inflated view by id, and clears
 * both on unbind. Each lookup fails when its id is missing or holds another view type.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class LandFragment_ViewBinding implements Unbinder {
  private LandFragment target;

  @UiThread
  public LandFragment_ViewBinding(LandFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.ivSjkc = Utils.findRequiredViewAsType(source, R.id.iv_sjkc, "field 'ivSjkc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandFragment target = this.target;
    // A second unbind throws. LandFragment calls unbind from onDestroyView and gets a fresh
    // binding in createView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.ivSjkc = null;
  }
}
