/*
 * Wires a KeepSakeListFragment's title text, empty-state text and RecyclerView from an inflated
 * view by id, and clears them again on unbind. Each required lookup fails when its id is missing
 * from the layout or holds a view of another type.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class KeepSakeListFragment_ViewBinding implements Unbinder {
  private KeepSakeListFragment target;

  @UiThread
  public KeepSakeListFragment_ViewBinding(KeepSakeListFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeepSakeListFragment target = this.target;
    // Bindings can be cleared only once. A second unbind throws instead of nulling fields that are
    // already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEmpty = null;
    target.recycleView = null;
  }
}
