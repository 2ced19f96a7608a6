/*
 * Connects GetMoreCardActivity's single card container field to its view in the source view, and
 * nulls it on unbind.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class GetMoreCardActivity_ViewBinding implements Unbinder {
  private GetMoreCardActivity target;

  @UiThread
  public GetMoreCardActivity_ViewBinding(GetMoreCardActivity target, View source) {
    this.target = target;

    // This fails with the quoted field name if more_card_container is missing or is not a
    // LinearLayout.
    target.mMoreCardContainer = Utils.findRequiredViewAsType(source, R.id.more_card_container, "field 'mMoreCardContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMoreCardActivity target = this.target;
    // Only the first unbind succeeds; after it target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreCardContainer = null;
  }
}
