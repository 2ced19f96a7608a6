/*
 * Binds SelectSecretMissileActivity's single list view by id, throwing if it is absent or not a
 * ListView, and releases it in unbind.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class SelectSecretMissileActivity_ViewBinding implements Unbinder {
  private SelectSecretMissileActivity target;

  @UiThread
  public SelectSecretMissileActivity_ViewBinding(SelectSecretMissileActivity target, View source) {
    this.target = target;

    target.lvMessages = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvMessages'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSecretMissileActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than act on a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMessages = null;
  }
}
