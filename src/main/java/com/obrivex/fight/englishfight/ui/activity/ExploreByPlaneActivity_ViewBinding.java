/*
 * Assigns ExploreByPlaneActivity's three view fields, enterGif, mEnterGotoTextContainer and
 * tvContent, from the views with matching ids under a source view. Each lookup is checked to be
 * present and of the declared type. unbind nulls the same fields and drops its target, so calling
 * it a second time throws IllegalStateException.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.fight.englishfight.R;

public class ExploreByPlaneActivity_ViewBinding implements Unbinder {
  private ExploreByPlaneActivity target;

  @UiThread
  public ExploreByPlaneActivity_ViewBinding(ExploreByPlaneActivity target, View source) {
    this.target = target;

    target.enterGif = Utils.findRequiredViewAsType(source, R.id.enter_gif, "field 'enterGif'", ImageView.class);
    target.mEnterGotoTextContainer = Utils.findRequiredViewAsType(source, R.id.enter_goto_text_container, "field 'mEnterGotoTextContainer'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreByPlaneActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind fails here instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterGif = null;
    target.mEnterGotoTextContainer = null;
    target.tvContent = null;
  }
}
