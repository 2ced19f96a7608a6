/*
 * Binds the missile ListView. The constructor finds the view by id in the source view, failing if
 * it is missing or not a ListView, and assigns it to the activity. unbind clears the stored target
 * before nulling the field, so it can run only once.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ReceiveMissileListActivity_ViewBinding implements Unbinder {
  private ReceiveMissileListActivity target;

  @UiThread
  public ReceiveMissileListActivity_ViewBinding(ReceiveMissileListActivity target, View source) {
    this.target = target;

    target.mReceiveMissileList = Utils.findRequiredViewAsType(source, R.id.receive_missile_list, "field 'mReceiveMissileList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveMissileListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReceiveMissileList = null;
  }
}
