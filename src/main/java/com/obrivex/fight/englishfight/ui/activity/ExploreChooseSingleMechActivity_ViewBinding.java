/*
 * Finds the required RecyclerView in source and stores it in the activity's recycleView field,
 * failing at bind time if the id is missing. unbind nulls that field and the stored target. A
 * second call throws IllegalStateException.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ExploreChooseSingleMechActivity_ViewBinding implements Unbinder {
  private ExploreChooseSingleMechActivity target;

  @UiThread
  public ExploreChooseSingleMechActivity_ViewBinding(ExploreChooseSingleMechActivity target,
      View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreChooseSingleMechActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes this the marker that unbind has already run.
    this.target = null;

    target.recycleView = null;
  }
}
